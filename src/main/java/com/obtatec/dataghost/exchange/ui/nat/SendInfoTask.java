/*
 * SessionThread subclass whose run method calls ProtocolSender.sendInfo for the host model's
 * current user, with null as the second argument.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;

final class SendInfoTask extends SessionThread {
    final NatWaitPhonesActivity activity;

    SendInfoTask(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ProtocolSender.sendInfo(ModelRegistry.getHostModel().getCurrentUser(), null);
    }
}
