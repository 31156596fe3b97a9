/*
 * Receives the result of a connect request: success is only logged, and each failure starts a new
 * ListenerRetryThread that reconnects with the same configuration.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.util.Logger;

@SuppressWarnings("deprecation")
final class ConnectListener implements WifiManager.ActionListener {

    final WifiConfiguration config;

    ConnectListener(WifiConfiguration config) {
        this.config = config;
    }

    @Override
    public void onSuccess() {
        Logger.info("WiFi连接成功");
    }

    @Override
    public void onFailure(int reason) {
        Logger.info("WiFi连接失败" + reason);
        new ListenerRetryThread(this, config).start();
    }

}
