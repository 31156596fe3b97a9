/*
 * SessionThread subclass whose run method only calls the recover manager's recoverAll; the
 * activity passed in is kept as a field.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.RecoverManager;

final class ReceiveStopTask extends SessionThread {
    ReceiveStopTask(NatReceiveDataActivity activity) {
        this.activity = activity;
    }

    public void run() {
        RecoverManager.getInstance().recoverAll();
    }

    final NatReceiveDataActivity activity;
}
