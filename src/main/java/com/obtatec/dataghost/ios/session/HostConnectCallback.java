package com.obtatec.dataghost.ios.session;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.client.ConnectListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

/**
 * Forwards connection events to the host manager. A connected user also becomes the client's host.
 */
final class HostConnectCallback implements ConnectListener {
    final IosClientCallback owner;

    HostConnectCallback(IosClientCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onApCreated() {
        HostConnectManager.getInstance().onApCreated();
    }

    @Override
    public void onApError(AmiError.APError error) {
        HostConnectManager.getInstance().onApError(error);
    }

    @Override
    public void onUserConnecting(AmiUserInfo userInfo) {
        HostConnectManager.getInstance().onUserConnecting(userInfo);

    }

    @Override
    public void onUserConnected(AmiUserInfo userInfo) {
        HostConnectManager.getInstance().onUserConnected(userInfo);
        // Only the user's name is copied into the host info.
        HostInfo hostInfo = new HostInfo();
        hostInfo.setName(userInfo.getName());
        ModelRegistry.getClientModel().setHostInfo(hostInfo);
        // Runs after the host info is stored, so the client manager can read it.
        ClientConnectManager.getInstance().onHostConnected();
    }

    @Override
    public void onDisconnected() {
        HostConnectManager.getInstance().onDisconnected();
    }

    @Override
    public void onConnectError(AmiError.ConnectError error) {
        HostConnectManager.getInstance().onConnectError(error);
    }

    @Override
    public void onApClosed() {
        HostConnectManager.getInstance().onApClosed();
    }

}
