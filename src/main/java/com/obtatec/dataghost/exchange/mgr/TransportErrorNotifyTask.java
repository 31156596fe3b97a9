/*
 * Runnable that reports a transport error to the peer through
 * ReceiveManager.notifyRemoteReceiveState. It picks the recipient by the current AmiEnv role when
 * run() executes, not when it is built.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;

final class TransportErrorNotifyTask implements Runnable {

    final ReceiveManager receiveManager;
    final AmiError.TransportError error;

    TransportErrorNotifyTask(ReceiveManager manager, AmiError.TransportError transportError) {
        receiveManager = manager;
        error = transportError;
    }

    @Override
    public void run() {
        // As Client, the peer is the host user from the client model. Any other role addresses the
        // current user of the host model.
        if (AmiEnv.getAmiRole() == AmiEnv.AmiRole.Client) {
            receiveManager.notifyRemoteReceiveState(ModelRegistry.getClientModel().getHostUser(), error);
        } else {
            receiveManager.notifyRemoteReceiveState(ModelRegistry.getHostModel().getCurrentUser(),
                    error);
        }
    }

}
