/*
 * Loop that WifiHelper.startWifiScan starts: it requests a scan, sleeps SCAN_INTERVAL, and exits
 * once stopWifiScan has cleared the shared scanning flag.
 */
package com.obtatec.dataghost.sdk.transfer;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.util.Logger;

final class ScanThread extends SessionThread {
    @Override
    public void run() {
        while (true) {
            WifiHelper.wifiManager.startScan();
            Logger.verbose("已开始扫描热点");
            // An interrupt is only logged and falls through to the flag check; it does not end the
            // loop.
            try {
                Thread.sleep(AmiConstants.SCAN_INTERVAL);
            } catch (InterruptedException e) {
                Logger.e(e);
            }
            if (!ConnectionStateManager.getConnectState().isScanning()) {
                return;
            }
        }
    }


}
