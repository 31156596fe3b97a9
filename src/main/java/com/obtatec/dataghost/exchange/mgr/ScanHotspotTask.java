/*
 * Begins a client hotspot scan on a session thread. It marks the client model as scanning and
 * announces the scan start. It then arms the client manager's timeout timer before asking the
 * connection helper to connect to a host.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class ScanHotspotTask extends SessionThread {

    final ClientConnectManager clientManager;

    ScanHotspotTask(ClientConnectManager clientManager) {
        this.clientManager = clientManager;
    }

    @Override
    public void run() {
        Logger.info("client_tag", "开始扫描热点");
        ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.SCANNING);
        MessageDispatcher.post(ExMessage.C_SCAN_BEGIN);
        // The timer is armed before the connect call, so a scan that never resolves still ends
        // through ScanTimeoutTask.
        clientManager.startTimeoutTimer();
        clientManager.connectionHelper.connectToHost();
    }

}
