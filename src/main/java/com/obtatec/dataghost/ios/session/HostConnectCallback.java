/*
 * Relays each host-side connection event to the HostConnectManager singleton. On connect success
 * it also copies the connected user from the host model into the client model, both as HostInfo by
 * name and as the host user. It then tells ClientConnectManager that the business connection is
 * up. The owning IosClientCallback is held in a field.
 */
package com.obtatec.dataghost.ios.session;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.listener.HostEventListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

final class HostConnectCallback implements HostEventListener {
    final IosClientCallback owner;

    HostConnectCallback(IosClientCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onApCreateSuccess() {
        HostConnectManager.getInstance().onApCreateSuccess();
    }

    @Override
    public void onApCreateFailed(AmiError.APError error) {
        HostConnectManager.getInstance().onApCreateFailed(error);
    }

    @Override
    public void onRemoteUserFound(AmiUserInfo userInfo) {
        HostConnectManager.getInstance().onRemoteUserFound(userInfo);
    }

    @Override
    public void onUserConnectRequest(AmiUserInfo userInfo) {
        HostConnectManager.getInstance().onUserConnectRequest(userInfo);

    }

    @Override
    public void onConnectSuccess() {
        HostConnectManager.getInstance().onConnectSuccess();
        // Read after HostConnectManager has been notified. The user must be non-null because its
        // name is read at once.
        AmiUserInfo userInfo = ModelRegistry.getHostModel().getConnectedUser();
        HostInfo hostInfo = new HostInfo();
        hostInfo.setName(userInfo.getName());
        ModelRegistry.getClientModel().setHostInfo(hostInfo);
        // The receive reports its end (and its errors) to the client's host user: the iPhone.
        ModelRegistry.getClientModel().setHostUser(userInfo);
        // Called last so the client model already holds the host info and host user when the
        // client manager reacts.
        ClientConnectManager.getInstance().onBusinessConnected();
    }

    @Override
    public void onConnectFailed(AmiError.ConnectError error) {
        HostConnectManager.getInstance().onConnectFailed(error);
    }

    @Override
    public void onApClosed() {
        HostConnectManager.getInstance().onApClosed();
    }

}
