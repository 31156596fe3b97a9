/*
 * Watchdog that WifiHelper.connectWifi starts on a SessionThread after each connect attempt. It
 * waits 40 seconds, then reconnects only if its session is still the current one and the shared
 * state still reports connecting.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.net.wifi.WifiConfiguration;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.ClientWifiConnector;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.util.Logger;

final class ConnectTimeoutTask implements Runnable {
    final WifiConfiguration config;

    ConnectTimeoutTask(WifiConfiguration config) {
        this.config = config;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(40000);
        } catch (Exception e) {
        }
        // The cast requires this task to run on a SessionThread; on any other thread it throws
        // ClassCastException.
        if (((SessionThread) Thread.currentThread()).getSession() == AmiEnv.getSession()) {
            if (ConnectionStateManager.getConnectState().isConnecting()) {
                Logger.debug("由于连接Wifi热点" + config.SSID + "超时，再次尝试连接过程");
                ClientWifiConnector.getInstance().reconnect(config, 100);
            }
        } else {
            Logger.debug("已经切换了流程");
        }
    }
}
