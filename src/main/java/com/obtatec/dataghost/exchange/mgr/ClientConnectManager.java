/*
 * Drives the client side of a phone-to-phone exchange as a lazily created singleton. Public entry
 * points start worker tasks (ClientStartTask, ScanHotspotTask, ConnectHostTask,
 * FetchConnectInfoTask, StopClientTask), and the SDK reports back through the on... callbacks.
 * Those callbacks write results into the client or receive model from ModelRegistry, set the
 * DataGhostStatusManager status and post an ExMessage for listeners. Scanning is bounded by a
 * one-shot timer kept in a shared field and guarded by synchronized start and cancel methods. Both
 * business-connect callbacks funnel into onClientConnectResult, where a null error means success.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.callback.ConnectCallback;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.protocol.ProtocolServer;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.version.VersionChecker;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.List;
import java.util.Timer;

public class ClientConnectManager {

    private ClientConnectManager() {
    }

    /**
     * Scan timeout of 50,000 ms (50 s). The scheduled ScanTimeoutTask runs after this unless a
     * non-empty scan result or stopScan cancels it first.
     */
    private static final int SCAN_TIMEOUT_MS = 50000;
    private static ClientConnectManager instance = null;
    /**
     * Exchanger used to stop the service and report connect errors. The instance initializer sets
     * it from ExchangeProvider.getSecondaryExchanger() before the constructor body runs.
     */
    ConnectCallback connectionHelper;
    /**
     * Pending scan-timeout timer, or null when none is scheduled. It is only changed inside the
     * synchronized start and cancel methods.
     */
    Timer timeoutTimer;

    {
        connectionHelper = ExchangeProvider.getSecondaryExchanger();
        timeoutTimer = null;
    }

    public static ClientConnectManager getInstance() {
        if (instance == null) {
            instance = new ClientConnectManager();
        }
        return instance;
    }

    public void startConnecting() {
        // This phone joins an Android phone's hotspot, also after an iPhone session.
        ExchangeProvider.setSdkType(ExchangeProvider.SdkType.AMI);
        new ClientStartTask(this).start();
    }

    /**
     * True only when CommonUtil reports an available network and the current Wi-Fi SSID passes
     * HotspotController.isDataGhostSsid. No network or a null WifiInfo gives false.
     */
    private boolean isConnectedToDataGhostWifi() {
        boolean isConnected = false;
        if (CommonUtil.isNetworkAvailable()) {
            WifiInfo wifiInfo = ((WifiManager) DataGhostApp.getContext().
                    getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (wifiInfo != null) {
                isConnected = HotspotController.isDataGhostSsid(wifiInfo.getSSID());
            }
        }
        return isConnected;
    }

    final synchronized void startTimeoutTimer() {
        // Cancelling first keeps at most one timeout pending, so two calls restart the 50 s window
        // instead of scheduling two tasks.
        cancelTimeoutTimer();
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new ScanTimeoutTask(this), SCAN_TIMEOUT_MS);
    }

    /**
     * The timer is cancelled, purged and nulled, so a repeated call does nothing and
     * startTimeoutTimer always starts from an empty field.
     */
    private synchronized void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    public void startDiscovery() {
        new ScanHotspotTask(this).start();
    }

    /**
     * Stops both the timeout and the exchanger's service, so no ScanTimeoutTask fires after a
     * deliberate stop.
     */
    public void stopScan() {
        Logger.info("client_tag", "开始停止扫描");
        cancelTimeoutTimer();
        connectionHelper.stopService();
    }

    /**
     * ConnectHostTask is started first. The peer and CONNECT_REQUESTING are recorded in the client
     * model, and C_CONNCECT_REQUEST is posted, only afterwards.
     */
    public void requestConnect(HostInfo info) {
        new ConnectHostTask(this, info).start();
        ModelRegistry.getClientModel().setConnectedPeer(info);
        ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECT_REQUESTING);
        MessageDispatcher.post(ExMessage.C_CONNCECT_REQUEST);
    }

    /**
     * A null error is success: the model gets CONNECTED with a cleared error, the status becomes
     * waitReceive and CS_CONNECT_SUCCESS is posted. Any error sets CONNECT_FAILED with that error,
     * status Nil and CS_CONNECT_FAILED. In both cases the exchanger hears the result first.
     */
    public void onClientConnectResult(AmiError.ConnectError error) {
        connectionHelper.onConnectError(error);
        if (error == null) {
            Logger.info("client_tag", "改变Client本地连接状态为成功");
            ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECTED);
            ModelRegistry.getClientModel().setConnectError(null);
            DataGhostStatusManager.getInstance().
                    setStatus(DataGhostStatusManager.DataGhostStatus.waitReceive);
            MessageDispatcher.post(ExMessage.CS_CONNECT_SUCCESS);
        } else {
            Logger.error("client_tag", "改变Client本地连接状态，错误：" + error);
            ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECT_FAILED);
            ModelRegistry.getClientModel().setConnectError(error);
            DataGhostStatusManager.getInstance().
                    setStatus(DataGhostStatusManager.DataGhostStatus.Nil);
            // A connect failure during an active receive also fails that receive, storing
            // Receive_Connect_Error in the receive model before the failure message goes out.
            if (ReceiveStatus.isReceiving(ModelRegistry.getReceiveModel().getReceiveStatus())) {
                Logger.error("client_tag",
                        "设置传输数据错误：" + AmiError.TransportError.Receive_Connect_Error);
                ModelRegistry.getReceiveModel().
                        setReceiveStatus(ReceiveStatus.RECEIVE_FAILED);
                ModelRegistry.getReceiveModel().
                        setTransportError(AmiError.TransportError.Receive_Connect_Error);
            }
            MessageDispatcher.post(ExMessage.CS_CONNECT_FAILED);
        }
    }

    /**
     * Only logs the result and hands it to the exchanger's onClientConnectError. Local models and
     * status are left unchanged.
     */
    public void notifyRemoteConnectResult(final AmiUserInfo remoteUser,
            final AmiError.ConnectError error) {
        if (error == null) {
            Logger.info("client_tag", "尝试向远程通知Client连接状态为成功");
        } else {
            Logger.error("client_tag", "尝试向远程通知Client连接状态，错误：" + error);
        }
        connectionHelper.onClientConnectError(remoteUser, error);
    }

    public void onSessionClosed(int session) {
        // Close events for a session other than AmiEnv.getSession() are ignored, so closing
        // another session leaves the current connection in place.
        if (session != AmiEnv.getSession()) {
            return;
        }
        resetConnection();
    }

    /**
     * The status drops to Nil at once, and StopClientTask performs the teardown afterwards.
     */
    public void resetConnection() {
        DataGhostStatusManager.getInstance().
                setStatus(DataGhostStatusManager.DataGhostStatus.Nil);
        new StopClientTask(this).start();
    }

    public void onScanFound(final List<HostInfo> infos) {
        Logger.debug("client_tag", "回调-扫描发现设备" + infos.size() + "个:" + infos);

        ModelRegistry.getClientModel().setPeers(infos);
        // Only a non-empty result cancels the timeout. An empty list still posts C_SCAN_SUCCESS
        // but leaves the 50 s timer running.
        if (!CommonUtil.isEmpty(infos)) {
            cancelTimeoutTimer();
        }
        MessageDispatcher.post(ExMessage.C_SCAN_SUCCESS);
    }

    public void onScanFailed(final AmiError.ScanError error) {
        Logger.warn("client_tag", "回调-扫描设备失败,原因：" + error);
        ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.SCAN_FAILED);
        ModelRegistry.getClientModel().setScanError(error);
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.Nil);
        connectionHelper.stopService();
        MessageDispatcher.post(ExMessage.C_SCAN_FAILED);
    }

    public void onPhysicalNetworkConnected(final AmiUserInfo info) {
        Logger.info("client_tag", "回调-物理网络连通成功，远程用户：" + info);
    }

    /**
     * Stores the host user in the client model, where TransportErrorNotifyTask and
     * ReceiveSuccessTask later read it. The version check then runs against that same user.
     */
    public void onRemoteUserFound(final AmiUserInfo info) {
        Logger.info("client_tag", "回调-发现远程用户信息：" + info);
        ModelRegistry.getClientModel().setHostUser(info);
        VersionChecker.getInstance().checkVersion(info);
    }

    public void onBusinessConnected() {
        Logger.info("client_tag", "回调-业务连通成功");
        onClientConnectResult(null);
        // When ProtocolRequests.isSupported reports REQUEST_NOTIFY unsupported, the receive side
        // is started here right after success. Otherwise this method does not start it.
        if(!ProtocolRequests.isSupported("REQUEST_NOTIFY")){
            ReceiveManager.getInstance().notifySdkStart();
            ReceiveManager.getInstance().onReceivePrepare();
        }
    }

    public void onBusinessConnectFailed(final AmiError.ConnectError error) {
        Logger.error("client_tag", "回调-业务连通失败：" + error);
        onClientConnectResult(error);
    }

    /**
     * Marks the connection state disconnected and starts the protocol server in the Client role.
     * It then blocks the calling thread for 500 ms before starting FetchConnectInfoTask. An
     * interrupt during the wait is only logged, and the fetch still starts.
     */
    public void prepareClientRole() {
        ConnectionStateManager.getInstance().setConnected(false);
        ProtocolServer.startServer(AmiEnv.AmiRole.Client);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Logger.e(e);
        }
        new FetchConnectInfoTask(this).start();
    }
}
