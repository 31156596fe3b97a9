/*
 * Waits about three seconds after Wi-Fi is reported disabled during a scan, then reports
 * onScanFailed with Wifi_Closed if the receiver's WifiManager still returns 1 for the Wi-Fi state.
 */
package com.obtatec.dataghost.sdk.receiver;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.util.Logger;

final class WifiScanTimeoutTask extends SessionThread {
    final ClientScanReceiver scanReceiver;

    WifiScanTimeoutTask(ClientScanReceiver scanReceiver) {
        this.scanReceiver = scanReceiver;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            Logger.e(e);
        }
        if (1 == scanReceiver.wifiManager.getWifiState()) {
            ClientController.getInstance().getScanListener().onScanFailed(AmiError.ScanError.Wifi_Closed);
        }
    }
}
