package com.obtatec.dataghost.share.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.wifi.WifiConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiApManagerTest {

    @Test
    public void aWpa2HotspotKeepsItsNameAndPassword() {
        WifiConfiguration config = WifiApManager.getInstance(RuntimeEnvironment.getApplication())
                .createWifiConfig("DataGhost-1", "secret12", WifiApManager.TYPE_WPA2);
        assertEquals("DataGhost-1", config.SSID);
        assertEquals("secret12", config.preSharedKey);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA2_PSK));
    }
}
