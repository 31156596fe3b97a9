/*
 * Session thread that ClientWifiReceiver starts when Wi-Fi connects to a network other than the
 * target hotspot.
 */
package com.obtatec.dataghost.sdk.receiver;

import com.obtatec.dataghost.exchange.launcher.SessionThread;

final class WifiConnectTask extends SessionThread {
    final ClientWifiReceiver wifiReceiver;

    WifiConnectTask(ClientWifiReceiver wifiReceiver) {
        this.wifiReceiver = wifiReceiver;
    }

    @Override
    public void run() {
    }
}
