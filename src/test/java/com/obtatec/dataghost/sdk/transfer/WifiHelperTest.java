package com.obtatec.dataghost.sdk.transfer;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {

    @Test
    public void wifiOnWithoutAnAddressGivesUpWithNull() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        FutureTask<String> lookup = new FutureTask<String>(WifiHelper::getLocalIpAddress);
        Thread thread = new Thread(lookup);
        thread.setDaemon(true);
        thread.start();
        assertNull(lookup.get(20, TimeUnit.SECONDS));
    }
}
