/*
 * Lazy singleton ServiceCallback that always reports itself enabled. Starting the Wi-Fi AP only
 * runs IosSdk.setup with the application context, and stopping runs IosSdk.teardown, which does
 * nothing.
 */
package com.obtatec.dataghost.ios.session;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.callback.ServiceCallback;
import com.obtatec.dataghost.ios.sdk.IosSdk;

public class WifiApCallback implements ServiceCallback{
    private static WifiApCallback instance = null;

    private WifiApCallback() {
    }

    public static WifiApCallback getInstance() {
        if (instance == null) {
            instance = new WifiApCallback();
        }

        return instance;
    }

    @Override
    public boolean isEnabled() {
        // Returns true unconditionally, with no check of device state.
        return true;
    }

    @Override
    public void startWifiAp() {
        IosSdk.getInstance().setup(DataGhostApp.getAppContext());
    }

    @Override
    public void stopWifiAp() {
        IosSdk.getInstance().teardown();
    }

}
