/*
 * Session task that tells the connection manager the local user abandoned the connection to the
 * host user in the client model, then closes this thread's session.
 */
package com.obtatec.dataghost.exchange.ui;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;

final class FindPhonesAbandonTask extends SessionThread {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesAbandonTask(FindPhonesActivity activity) {
        super();
        findPhonesActivity = activity;
    }

    @Override
    public void run() {
        ClientConnectManager.getInstance().notifyRemoteConnectResult(ModelRegistry.getClientModel().getHostUser(), AmiError.ConnectError.Client_User_Abandoned);
        // Runs after the abandon notice, so the notice is sent before the session is closed.
        ClientConnectManager.getInstance().onSessionClosed(session);
    }
}
