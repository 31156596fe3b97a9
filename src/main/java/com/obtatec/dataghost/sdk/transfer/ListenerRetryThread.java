/*
 * Started from ConnectListener.onFailure so the retry runs off the callback's thread; it asks
 * ClientWifiConnector to reconnect with the same configuration, passing 1000.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.net.wifi.WifiConfiguration;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.ClientWifiConnector;
import com.obtatec.dataghost.util.Logger;

final class ListenerRetryThread extends SessionThread {
    final ConnectListener listener;
    final WifiConfiguration config;

    ListenerRetryThread(ConnectListener listener, WifiConfiguration config) {
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void run() {
        Logger.debug("由于连接Wifi热点" + config.SSID + "失败，再次尝试连接过程");
        // The reconnect runs on this thread, so the failure callback that started it returns at
        // once.
        ClientWifiConnector.getInstance().reconnect(config, 1000);
    }
}
