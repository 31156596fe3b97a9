/*
 * Sends a connect request for the host model's current user from its own thread, passing null as
 * the second argument; WaitPhonesActivity.sendConnectRequest starts it.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;

final class ConnectRequestTask extends SessionThread {
    final WaitPhonesActivity activity;

    ConnectRequestTask(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProtocolSender.requestConnect(ModelRegistry.getHostModel().getCurrentUser(), null);
    }
}
