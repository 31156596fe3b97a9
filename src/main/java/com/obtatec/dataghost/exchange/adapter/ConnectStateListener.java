/*
 * Receives client-role events from the SDK and passes them to the ClientConnectManager singleton.
 * Two methods add logic: onScanFailed drops one case based on the client model's status, and
 * onBusinessConnectFailed disables ComponentUtils before reporting. ConnectCallbackImpl creates it
 * and registers it with ClientController in startService.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.listener.ClientEventListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

final class ConnectStateListener implements ClientEventListener {
    final ConnectCallbackImpl owner;

    ConnectStateListener(ConnectCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onScanFound(List<HostInfo> wifiApItems) {
        ClientConnectManager.getInstance().onScanFound(wifiApItems);
    }


    @Override
    public void onScanFailed(AmiError.ScanError scanErrorEnum) {
        ClientConnectionState clientConnectionState = ModelRegistry.getClientModel();
        // Only the pair of Wi-Fi closed and status SCANNING is swallowed with a warning. Wi-Fi
        // closed while the status is anything else, or any other scan error during SCANNING, still
        // reaches onScanFailed.
        if (AmiError.ScanError.Wifi_Closed == scanErrorEnum
                && clientConnectionState.getConnectStatus() == ClientConnectStatus.SCANNING) {
            Logger.warn("扫描的时候wifi关闭了，并不影响扫描，不做任何处理 ");
        } else {
            ClientConnectManager.getInstance().onScanFailed(scanErrorEnum);
        }
    }


    @Override
    public void onPhysicalNetworkConnected(AmiUserInfo userInfo) {
        ClientConnectManager.getInstance().onPhysicalNetworkConnected(userInfo);
    }


    @Override
    public void onRemoteUserFound(AmiUserInfo userInfo) {
        ClientConnectManager.getInstance().onRemoteUserFound(userInfo);
    }


    @Override
    public void onBusinessConnected() {
        ClientConnectManager.getInstance().onBusinessConnected();
    }

    @Override
    public void onBusinessConnectFailed(AmiError.ConnectError connectErrorEnum) {
        // Disabling comes first, so ClientConnectManager.onBusinessConnectFailed already runs with
        // ComponentUtils disabled.
        ComponentUtils.setEnable(false);
        ClientConnectManager.getInstance().onBusinessConnectFailed(connectErrorEnum);
    }


}
