/*
 * Runs on a SessionThread and asks ClientWifiConnector to reconnect with the stored configuration,
 * passing 1000; WifiHelper.connectWifi starts it when enableNetwork returns false.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.net.wifi.WifiConfiguration;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.ClientWifiConnector;
import com.obtatec.dataghost.util.Logger;

final class ConnectRetryThread extends SessionThread {
    final WifiConfiguration config;

    ConnectRetryThread(WifiConfiguration config) {
        this.config = config;
    }

    @Override
    public void run() {
        Logger.debug("由于连接Wifi热点" + config.SSID + "失败，再次尝试连接过程");
        ClientWifiConnector.getInstance().reconnect(config, 1000);
    }
}
