package com.zaltavia.statistics.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.zaltavia.statistics.Networks;
import com.zaltavia.statistics.SdkReset;
import com.zaltavia.statistics.ZaltaViaAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadGateTest {

    private Context context;
    private StatisticsManager manager;

    @Before
    public void setUp() throws Exception {
        SdkReset.reset();
        context = RuntimeEnvironment.getApplication();
        manager = StatisticsManager.getInstance(context);
    }

    @Test
    public void eachNetworkHasItsOwnSwitch() {
        Networks.use(context, -1);
        assertFalse(manager.isNetworkUploadAllowed());

        Networks.use(context, ConnectivityManager.TYPE_WIFI);
        assertTrue(manager.isNetworkUploadAllowed());
        ZaltaViaAgent.setUploadEnabledWhenWifi(false);
        assertFalse(manager.isNetworkUploadAllowed());

        Networks.use(context, ConnectivityManager.TYPE_MOBILE);
        assertTrue(manager.isNetworkUploadAllowed());
        ZaltaViaAgent.setUploadEnabledWhenDataConnection(false);
        assertFalse(manager.isNetworkUploadAllowed());
    }

    /** Neither the system setting nor the customer-service app answers: consent counts as off. */
    @Test
    public void unknownConsentCountsAsOff() {
        assertFalse(new ImprovementMonitor(context).isEnabled());
    }
}
