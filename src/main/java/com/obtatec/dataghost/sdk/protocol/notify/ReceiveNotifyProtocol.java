/*
 * Handles the receiving side of a REQUEST_NOTIFY exchange: process reads one NotifyType from the
 * stream and routes it to the matching manager, message or model update. Only
 * Send_Verification_Result reads a second object, a Boolean, and only Receive_Prepare writes a
 * reply, so the stream layout must match what SendNotifyProtocol writes for each type. For
 * Receive_Data, ensureConnected first restores the client model to CONNECTED and restarts
 * heartbeat detection if needed, and only then is the ReceiveManager started.
 */
package com.obtatec.dataghost.sdk.protocol.notify;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.HeartbeatDetectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class ReceiveNotifyProtocol extends CustomerModeProtocol {

    @Override
    public String getProtocolName() {
        // Same name as SendNotifyProtocol, which writes the objects this class reads, in the same
        // order.
        return "REQUEST_NOTIFY";
    }

    @Override
    public List<Object> process(InputStream in, OutputStream out, Object... params) throws Exception {
        // Reads exactly one object; anything that is not a NotifyType fails the cast with a
        // ClassCastException.
        NotifyType notifyType = (NotifyType) TransferHelper.readObjects(in, 1).get(0);
        Logger.i("接收到通知请求，通知类型为" + notifyType);
        switch (notifyType) {
            case Upgrade:
                UpgradeManager.getInstance().startReceiving(AmiEnv.getAmiRole());
                break;
            case Receive_Verification:
                MessageDispatcher.post(ExMessage.PRIVATE_VERIFICAT_BEGIN);
                break;
            case Send_Verification_Result:
                // The Boolean follows the type on the same stream; a null here would throw on
                // unboxing into the primitive.
                boolean isOk = (Boolean) TransferHelper.readObjects(in, 1).get(0);
                Logger.i("收到新手机传来消息，已经验证密码成功或者失败" + isOk);
                MessageDispatcher.dispatch(ExMessage.PRIVATE_VERIFICAT_END, isOk);
                break;
            case Receive_Data:
                // The connect state is repaired before notifySdkStart and onReceivePrepare run, so
                // they see a CONNECTED client.
                ensureConnected();
                ReceiveManager.getInstance().notifySdkStart();
                ReceiveManager.getInstance().onReceivePrepare();
                break;
            case Receive_Prepare:
                // 正在恢复数据时回复未准备好
                if (RecoverStatus.isRecovering(ModelRegistry.getFileModel().getRecoverStatus())) {
                    // The sender stores this reply with setPrepared, so false tells it the data is
                    // not ready while recovery is in progress.
                    TransferHelper.writeObjects(out, false);
                } else {
                    TransferHelper.writeObjects(out, true);
                }
                break;
            case Receive_Success:
                if (ModelRegistry.getConnectModel().getDetectStatus() == HeartbeatDetectStatus.NIL) {
                }
                break;
            default:
                break;
        }
        // Always null; results reach the rest of the SDK through managers, messages and models
        // instead of the return value.
        return null;
    }
    
    // 状态不是已连接时，恢复为已连接
    private void ensureConnected() {
        // Nothing happens when the client is already CONNECTED, so detection is not restarted on
        // that path either.
        if (ModelRegistry.getClientModel().getConnectStatus() != ClientConnectStatus.CONNECTED) {
            ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.CONNECTED);
            // 清空客户端信息
            ModelRegistry.getClientModel().setClientHost(null);
            // Detection is started only when no detect thread runs, so a second one is not started
            // against the hotspot server IP.
            if (!ComponentUtils.isDetectRunning()) {
                // 重启检测心跳状态
                ComponentUtils.startDetect(HotspotController.getHotspotServerInfo().getIp());
            }

        }
    }
}
