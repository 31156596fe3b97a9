/*
 * Session thread whose run asks the recover manager to recover everything for the receive flow.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.RecoverManager;

final class ReceiveCleanupTask extends SessionThread {
    final ReceiveDataActivity receiveActivity;

    ReceiveCleanupTask(ReceiveDataActivity receiveActivity1) {
        super();
        receiveActivity = receiveActivity1;
    }

    @Override
    public void run() {
        RecoverManager.getInstance().recoverAll();
    }
}
