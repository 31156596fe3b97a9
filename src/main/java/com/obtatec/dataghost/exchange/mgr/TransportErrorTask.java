/*
 * Runnable that reports a send-side transport error through SendManager.notifyRemoteSendError. It
 * always addresses the current user of the host model, whatever the role.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;

final class TransportErrorTask implements Runnable {

    final SendManager sendManager;
    final AmiError.TransportError error;

    TransportErrorTask(SendManager manager, AmiError.TransportError transportError) {
        sendManager = manager;
        error = transportError;
    }

    @Override
    public void run() {
        sendManager.notifyRemoteSendError(ModelRegistry.getHostModel().getCurrentUser(), error);
    }
}
