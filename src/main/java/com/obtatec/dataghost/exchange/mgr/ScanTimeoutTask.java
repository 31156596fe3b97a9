package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.sdk.env.AmiError.ScanError;

import java.util.TimerTask;

/**
 * Timer task that, when it fires, reports a scan failure with the over-time error to the client
 * manager.
 */
final class ScanTimeoutTask extends TimerTask {

    final ClientConnectManager clientManager;

    ScanTimeoutTask(ClientConnectManager clientManager) {
        this.clientManager = clientManager;
    }

    @Override
    public void run() {
        clientManager.onScanFailed(ScanError.Over_Time);
    }

}
