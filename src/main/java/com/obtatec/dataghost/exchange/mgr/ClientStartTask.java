/*
 * Starts the client side of an exchange on a session thread. It starts the SDK's wifi AP handling,
 * saves the current wifi state, announces the client start, clears all models and starts the
 * connection service. If the device is already joined to a network whose SSID the hotspot
 * controller recognises as a host, it reuses that link. Otherwise it resets the client model to
 * scanning and begins discovery.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.net.wifi.WifiInfo;

import com.obtatec.dataghost.exchange.connect.AutoConnector;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager.DataGhostStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.wifi.WifiStateHelper;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.util.Logger;

final class ClientStartTask extends SessionThread {

    final ClientConnectManager clientManager;

    ClientStartTask(ClientConnectManager clientManager) {
        this.clientManager = clientManager;
    }

    @Override
    public void run() {
        Logger.info("client_tag", "Client启动");
        ExchangeSdkDelegate.getInstance().startWifiAp();
        WifiStateHelper.saveState();
        MessageDispatcher.post(ExMessage.C_START_CLIENT);
        ModelRegistry.clearAll();
        clientManager.connectionHelper.startService();

        // The current link is read only after the service has started, so an existing host link
        // skips scanning entirely.
        WifiInfo wifiInfo = WifiHelper.getConnectionInfo2();
        if (wifiInfo != null && HotspotController.isHostSsid(wifiInfo.getSSID())) {
            AutoConnector.getInstance().connectToConnectedAp(wifiInfo);
        } else {
            // No peer is recorded while scanning; one is set only when discovery finds a host.
            ModelRegistry.getClientModel().setConnectedPeer(null);
            ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.SCANNING);
            DataGhostStatusManager.getInstance().setStatus(DataGhostStatus.Scaning);
            if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCANNING) {
                clientManager.startDiscovery();
            }
        }
    }
}
