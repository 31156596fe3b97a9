/*
 * Receives host-role events from the SDK and passes each one, with its arguments, to the
 * HostConnectManager singleton. The only extra step is in onConnectFailed, which disables
 * ComponentUtils before reporting. ClientCallbackAdapter creates it and registers it with
 * ClientController in startClient.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.sdk.listener.HostEventListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.ComponentUtils;

final class ClientStateListener implements HostEventListener {
    final ClientCallbackAdapter owner;

    ClientStateListener(ClientCallbackAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onApCreateSuccess() {
        HostConnectManager.getInstance().onApCreateSuccess();
    }

    @Override
    public void onApCreateFailed(AmiError.APError APErrorEnum) {
        HostConnectManager.getInstance().onApCreateFailed(APErrorEnum);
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

    }

    @Override
    public void onConnectFailed(AmiError.ConnectError connectError) {
        // Disabling comes first, so HostConnectManager.onConnectFailed already runs with
        // ComponentUtils disabled.
        ComponentUtils.setEnable(false);
        HostConnectManager.getInstance().onConnectFailed(connectError);
    }


    @Override
    public void onApClosed() {
        HostConnectManager.getInstance().onApClosed();
    }
}
