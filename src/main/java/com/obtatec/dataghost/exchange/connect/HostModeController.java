/*
 * Brings up the host role in one of two ways. Both start the protocol server as Host and mark the
 * host model verified before reporting success. startHost reports it straight to
 * HostConnectManager. startHostWithAp reports through ClientController's host event listener, then
 * registers the AP receiver and sets the AP state to ENABLED.
 */
package com.obtatec.dataghost.exchange.connect;

import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.ApControlManager;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ApStateManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolServer;

public class HostModeController {
    private static HostModeController instance = null;

    public static synchronized HostModeController getInstance() {
        if (instance == null) {
            instance = new HostModeController();
        }
        return instance;
    }


    public void startHost() {
        ProtocolServer.startServer(AmiEnv.AmiRole.Host);
        ModelRegistry.getHostModel().setVerified(true);
        // Goes straight to HostConnectManager, bypassing any listener registered with
        // ClientController.
        HostConnectManager.getInstance().onApCreateSuccess();
    }

    public void startHostWithAp() {
        ProtocolServer.startServer(AmiEnv.AmiRole.Host);
        ModelRegistry.getHostModel().setVerified(true);
        // Success is raised through the listener before the AP receiver is registered and the
        // state is set to ENABLED.
        ClientController.getInstance().getHostEventListener().onApCreateSuccess();
        ApControlManager.getInstance().registerApReceiver();
        ApStateManager.getInstance().setApState(ApStateManager.ApState.ENABLED);
    }

}
