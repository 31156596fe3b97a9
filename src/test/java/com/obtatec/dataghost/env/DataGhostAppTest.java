package com.obtatec.dataghost.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtatec.dataghost.SoundManager;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.DeviceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DataGhostAppTest {

    @After
    public void quiet() {
        DataGhostApp.getInstance().setForeground(false);
    }

    @Test
    public void startKeepsTheVersionAndRingsWhileScanning() {
        assertEquals(DeviceUtil.getVersionName(), DataGhostApp.getPreferences().getString("app_version_name", null));

        // The scanning screen is in front: a scan begun on the bus rings until it fails.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        DataGhostApp.getInstance().setForeground(true);
        SoundManager sounds = DataGhostApp.getSoundManager();
        MessageDispatcher.dispatch(ExMessage.C_SCAN_BEGIN, null);
        assertTrue(sounds.isPlaying());
        MessageDispatcher.dispatch(ExMessage.C_SCAN_FAILED, null);
        assertFalse(sounds.isPlaying());
    }
}
