/*
 * Drives the client's automatic connect to a host hotspot the device has already joined.
 * startAutoConnect turns off SDK auto-connect, sets the client model to scanning and
 * CONNECT_REQUESTING, and schedules an AutoConnectTask. When the task fires on the Timer's own
 * background thread, swapProtocolWithHost asks the connected host for protocol info and, once it
 * is compatible, requests swap info. If no compatible info arrives while the status is still
 * CONNECT_REQUESTING, Client_ConnectAP_Failed goes to ClientController's client event listener.
 * connectToConnectedAp skips the timer and goes straight to
 * ClientConnectManager.prepareClientRole.
 */
package com.obtatec.dataghost.exchange.connect;

import android.net.wifi.WifiInfo;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolClient;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

import java.util.Timer;

public class AutoConnector {

    private static AutoConnector instance = null;
    /**
     * Holds at most one pending timer; it is null when nothing is scheduled.
     */
    Timer timer = null;
    /**
     * Read through isFriendPhone. It is set true around the swap-info request and by
     * connectToConnectedAp.
     */
    private boolean isFriendPhone = false;

    public static synchronized AutoConnector getInstance() {
        if (instance == null) {
            instance = new AutoConnector();
        }
        return instance;
    }

    public boolean isFriendPhone() {
        return isFriendPhone;
    }

    public void setFriendPhone(boolean isFriendPhone) {
        this.isFriendPhone = isFriendPhone;
    }

    public void startAutoConnect(long delay) {
        // SDK auto-connect is switched off before the delayed swap is scheduled.
        ConnectionStateManager.getInstance().setAutoConnectEnabled(false);
        ModelRegistry.getClientModel().setScanning(true);
        ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECT_REQUESTING);
        AutoConnector.getInstance().startAutoConnectTimer(delay);
    }

    public void cancelAutoConnect() {
        cancelAutoConnectTimer();
    }

    private void startAutoConnectTimer(long delay) {
        Logger.debug("startAutoConnectTimer");
        // Cancelling first keeps only one task pending. Two calls within the delay lead to one
        // swap, run after the second call's delay.
        cancelAutoConnectTimer();
        timer = new Timer();
        timer.schedule(new AutoConnectTask(this), delay);
    }

    private void cancelAutoConnectTimer() {
        Logger.debug("cancelAutoConnectTimer");
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // A cancelled Timer cannot schedule again, so the field is cleared and the next start
            // builds a fresh one.
            timer = null;
        }
    }

    /**
     * Runs on the Timer thread. HotspotController supplies the user that both the protocol
     * requests and the swap-info request go to.
     */
    final void swapProtocolWithHost() {
        AmiUserInfo userInfo = HotspotController.getConnectedUser();
        if (!AutoConnector.this.trySwapProtocol(userInfo)) {
            Logger.info("failed to swap protocol with the host ap");
            // Failure is reported only while the status is still CONNECT_REQUESTING. If the status
            // changed during the attempts, nothing is sent.
            if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
                ClientController.getInstance().getClientEventListener()
                                .onBusinessConnectFailed(AmiError.ConnectError.Client_ConnectAP_Failed);
            }
            return;
        }
        // The flag is true only while the REQUEST_SWAP_INFO request runs and is false again once
        // it returns.
        AutoConnector.this.isFriendPhone = true;
        ProtocolClient.request(userInfo, "REQUEST_SWAP_INFO");
        AutoConnector.this.isFriendPhone = false;
    }


    // Requests the protocol info up to 10 times until the remote version is compatible.
    private boolean trySwapProtocol(AmiUserInfo userInfo) {
        for (int i = 0; i < 10; i++) {
            ProtocolClient.request(userInfo, "REQUEST_SWAP_PROTOCOL");
            // An empty reply counts as one of the ten attempts. For example, compatible info on
            // the third attempt returns true after three requests, while ten empty or incompatible
            // replies return false.
            if (ExchangeSdkManager.getInstance().getProtocolInfo().isEmpty()) {
                Logger.warn("交换协议信息未成功，将不会进行后续操作!!");
            } else if (ExchangeSdkManager.getInstance().isProtocolCompatible()) {
                return true;
            } else {
                Logger.warn("local protocol version not compatible with remote, continue to try");
            }
        }
        return false;
    }


    /**
     * Takes the path for a device already on the host's Wi-Fi: no delay and no timer. The peer is
     * recorded and the request message is posted before prepareClientRole is called.
     */
    public void connectToConnectedAp(WifiInfo connectedAP) {
        Logger.info("already connected with Ami ap, just try to start socket request");
        ModelRegistry.getClientModel().setScanning(true);
        HostInfo hostInfo = buildApInfo(connectedAP);
        ModelRegistry.getClientModel().setConnectedPeer(hostInfo);
        ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECT_REQUESTING);
        MessageDispatcher.post(ExMessage.C_CONNCECT_REQUEST);
        // Unlike swapProtocolWithHost, this sets the flag true and leaves it set.
        isFriendPhone = true;
        ClientConnectManager.getInstance().prepareClientRole();
    }

    private HostInfo buildApInfo(WifiInfo connectedAP) {
        HostInfo apInfo = new HostInfo();
        // SSID and name both come from WifiInfo.getSSID, which on Android returns a UTF-8 SSID
        // wrapped in double quotes, so both fields keep those quotes.
        apInfo.setSsid(connectedAP.getSSID());
        apInfo.setName(connectedAP.getSSID());
        return apInfo;
    }

}
