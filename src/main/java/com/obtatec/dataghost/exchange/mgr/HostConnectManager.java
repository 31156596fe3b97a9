/*
 * Runs the hotspot (host) side of a connection: it creates the hotspot, waits for a peer, decides
 * whether to accept each connect request and records the outcome. Background steps run as task
 * objects that are given this manager and started with start(). The on* callbacks update the host
 * model in ModelRegistry and the shared DataGhostStatusManager status, and post ExMessage events
 * through MessageDispatcher. setup stores the SDK type, the connector and the iOS flag together;
 * without it, isIosMode stays false. A two-minute timer runs from hotspot creation until a connect
 * request arrives or the connection is reset.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.callback.ClientCallback;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.version.VersionChecker;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.Logger;

import java.util.Timer;

public class HostConnectManager {
    private static final String TAG = "host_tag";
    
    private static HostConnectManager instance = null;
    /**
     * Null until setup runs or getHostConnector first fetches the tertiary exchanger from
     * ExchangeProvider.
     */
    private ClientCallback hostConnector = null;
    /**
     * When true, every eligible connect request is accepted without asking the user.
     */
    private boolean isIosMode = false;

    private HostConnectManager() {
    }

    public static HostConnectManager getInstance() {
        if (instance == null) {
            instance = new HostConnectManager();
        }
        return instance;
    }

    public void setup(ExchangeProvider.SdkType sdkType) {
        ExchangeProvider.setSdkType(sdkType);
        setHostConnector(ExchangeProvider.getTertiaryExchanger());
        updateIosMode(sdkType);
    }

    public ClientCallback getHostConnector() {
        if (hostConnector == null) {
            hostConnector = ExchangeProvider.getTertiaryExchanger();
        }
        return hostConnector;
    }

    public void setHostConnector(ClientCallback receiveConnector) {
        this.hostConnector = receiveConnector;
    }

    private void updateIosMode(ExchangeProvider.SdkType sdkType) {
        if (sdkType == ExchangeProvider.SdkType.IOS) {
            isIosMode = true;
        } else {
            isIosMode = false;
        }
    }

    public void startHostThread() {
        new HostStartTask(this).start();
    }

    /**
     * The current client is stopped on the connector before a new ApCreateTask starts.
     */
    public void restartHotspot() {
        Logger.info(TAG, "准备重新开始建立热点");
        getHostConnector().stopClient();
        new ApCreateTask(this).start();
    }

    /**
     * onConnectResult(null) runs first, marking the connection CONNECTED and telling the connector
     * there is no error. The user is then recorded as current and its IP saved before
     * UserConnectTask starts. deviceInfo must be non-null because getIp is called on it.
     */
    public void acceptUserConnect(AmiUserInfo deviceInfo) {
        Logger.info(TAG, "接受用户连接请求" + deviceInfo);
        onConnectResult(null);
        ModelRegistry.getHostModel().setCurrentUser(deviceInfo);
        ComponentUtils.saveRemoteIp(deviceInfo.getIp());
        new UserConnectTask(this, deviceInfo).start();
    }

    public void rejectUserConnect(AmiUserInfo deviceInfo, AmiError.ConnectError error) {
        Logger.warn(TAG, "拒绝用户连接请求" + deviceInfo);
        new UserConnectErrorTask(this, deviceInfo, error).start();
    }

    /**
     * A null error means success. The connector is informed first in both cases. Example:
     * Host_AP_Ocuppied sets CONNECT_FAILED and exchange status Nil. If a send was in progress, the
     * send status becomes SEND_FAILED with Send_Connect_Error, and then CS_CONNECT_FAILED is
     * posted.
     */
    public void onConnectResult(AmiError.ConnectError error) {
        getHostConnector().reportConnectError(error);
        if (error == null) {
            Logger.info(TAG, "改变host本地连接状态为成功");
            ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECTED);
            // error is null here, so any earlier connect error is cleared.
            ModelRegistry.getHostModel().setConnectError(error);
            DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.WaitSend);
            MessageDispatcher.post(ExMessage.CS_CONNECT_SUCCESS);
        } else {
            Logger.warn(TAG, "改变host本地连接状态，错误：" + error);
            ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_FAILED);
            ModelRegistry.getHostModel().setConnectError(error);
            DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.Nil);
            if (SendStatus.isSending(ModelRegistry.getConnectModel().getSendStatus())) {
                ModelRegistry.getConnectModel().setSendStatus(SendStatus.SEND_FAILED);
                ModelRegistry.getConnectModel().setTransportError(AmiError.TransportError.Send_Connect_Error);
            }
            MessageDispatcher.post(ExMessage.CS_CONNECT_FAILED);
        }
    }

    public void notifyRemoteHostStatus(AmiUserInfo deviceInfo, AmiError.ConnectError error) {
        if (error == null) {
            Logger.info(TAG, "尝试向远程通知Host连接状态为成功");
        } else {
            Logger.warn(TAG, "尝试向远程通知Host连接状态，错误：" + error);
        }
        getHostConnector().reportClientConnectError(deviceInfo, error);
    }

    /**
     * The status is set to Nil and the wait timer cancelled before the close task starts, so a
     * pending timeout task does not run afterwards.
     */
    public void resetConnection() {
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.Nil);
        cancelWaitConnectTimer();
        new HostCloseTask(this).start();
    }

    public void startConnectLoop() {
        new ApClearTask(this).start();
    }

    /**
     * At most one timer exists at a time; null means no timeout is pending.
     */
    Timer waitConnectTimer = null;

    private void startWaitConnectTimer() {
        Logger.info("startWaitConnectTimer");
        // Any earlier timer is cancelled first, so repeated hotspot creation leaves only one
        // pending timeout.
        cancelWaitConnectTimer();
        waitConnectTimer = new Timer();
        // 120 * 1000L is 120000 ms (two minutes). The long literal keeps the product a long.
        waitConnectTimer.schedule(new ConnectWaitTimeoutTask(this), 120 * 1000L);
    }

    private void cancelWaitConnectTimer() {
        Logger.info("cancelWaitConnectTimer");
        if (waitConnectTimer != null) {
            waitConnectTimer.cancel();
            // purge drops the cancelled task from the timer's queue, and setting the field to null
            // marks that no timer is active.
            waitConnectTimer.purge();
            waitConnectTimer = null;
        }
    }

    /**
     * The status moves through AP_CREATE_SUCCESS to CONNECT_WAITING, with a message posted for
     * each step. The timeout starts just before the waiting message.
     */
    public void onApCreateSuccess() {
        Logger.info(TAG, "回调-热点建立成功");
        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.AP_CREATE_SUCCESS);
        MessageDispatcher.post(ExMessage.S_AP_CREATE_SUCCESS);
        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_WAITING);
        startWaitConnectTimer();
        MessageDispatcher.post(ExMessage.S_CONNCECT_WAIT);
    }

    /**
     * No timer is started here, and the exchange status goes back to Nil.
     */
    public void onApCreateFailed(AmiError.APError error) {
        Logger.error(TAG, "回调-热点建立失败，错误：" + error);
        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.AP_CREATE_FAILED);
        ModelRegistry.getHostModel().setApError(error);
        DataGhostStatusManager.getInstance().setStatus(DataGhostStatusManager.DataGhostStatus.Nil);
        MessageDispatcher.post(ExMessage.S_AP_CREATE_FAILED);
    }

    public void onRemoteUserFound(AmiUserInfo deviceInfo) {
        Logger.info(TAG, "回调-发现远程用户信息：" + deviceInfo);
        VersionChecker.getInstance().checkVersion(deviceInfo);
    }

    /**
     * Requests are eligible in CONNECT_WAITING, CONNECT_ASSURING or CONNECT_FAILED. A user already
     * in the queue is not added again, but its request still proceeds. In CONNECTED, a repeat
     * request from the current user gets HostConnectTask, while any other user is rejected with
     * Host_AP_Ocuppied, as is every request in any other status.
     */
    public void onUserConnectRequest(AmiUserInfo deviceInfo) {
        Logger.info(TAG, "回调-发现以下用户请求连接:" + deviceInfo);
        HostConnectStatus connectStatus = ModelRegistry.getHostModel().getConnectStatus();
        if (connectStatus == HostConnectStatus.CONNECT_WAITING || connectStatus == HostConnectStatus.CONNECT_ASSURING
                || connectStatus == HostConnectStatus.CONNECT_FAILED) {
            Logger.info(TAG, "当前热点状态为：" + connectStatus + "，满足接入条件");
            if (ModelRegistry.getHostModel().getUsers().contains(deviceInfo)) {
                Logger.warn(TAG, "User已存在于等待队列中，拒绝其添加:" + deviceInfo);
            } else {
                ModelRegistry.getHostModel().getUsers().add(deviceInfo);
            }
            cancelWaitConnectTimer();
            // isIosMode is tested first, so in iOS mode the cast is never evaluated. Otherwise
            // deviceInfo must be an AmiUserInfoV2. Example: not iOS and getIsFriendPhone true
            // leads to accepting the user and sending a response with a null error.
            if (isIosMode || ((AmiUserInfoV2) deviceInfo).getIsFriendPhone()) { // iOS 模式或好友手机自动确认接入
                Logger.info(TAG, "当前处于自动确认接入模式");
                acceptUserConnect(deviceInfo);
                ProtocolSender.sendConnectResponse(deviceInfo, null);
            } else {
                Logger.info(TAG, "等待用户确认中 ... ");
                // Setting CONNECT_ASSURING keeps later requests eligible under the check above
                // while the user is asked.
                ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.CONNECT_ASSURING);
                MessageDispatcher.dispatch(ExMessage.S_CONNCECT_ASSURE, deviceInfo);
            }
        } else if (connectStatus == HostConnectStatus.CONNECTED) {
            AmiUserInfo connectedRemoteUser = ModelRegistry.getHostModel().getCurrentUser();
            // Uses AmiUserInfo.equals against the user that acceptUserConnect recorded.
            if (connectedRemoteUser.equals(deviceInfo)) {
                Logger.warn(TAG, "当前用户已被连接，通知其连接成功");
                new HostConnectTask(this, deviceInfo).start();
            } else {
                Logger.warn(TAG, "当前热点状态为：" + connectStatus + "，不满足接入条件，接入被自动拒绝");
                rejectUserConnect(deviceInfo, AmiError.ConnectError.Host_AP_Ocuppied);
            }
        } else {
            Logger.warn(TAG, "当前热点状态为：" + connectStatus + "，不满足接入条件，接入被自动拒绝");
            rejectUserConnect(deviceInfo, AmiError.ConnectError.Host_AP_Ocuppied);
        }
    }

    public void onConnectSuccess() {
        Logger.info(TAG, "回调-业务连通成功");
        onConnectResult(null);
    }

    public void onConnectFailed(AmiError.ConnectError connectError) {
        Logger.warn(TAG, "回调-业务连通失败：" + connectError);
        onConnectResult(connectError);
    }

    public void onApClosed() {
        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.AP_CLOSED);
        MessageDispatcher.post(ExMessage.S_AP_CLOSED);
    }

}
