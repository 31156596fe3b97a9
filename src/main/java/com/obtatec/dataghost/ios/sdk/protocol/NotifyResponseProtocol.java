/*
 * Handles an incoming REQUEST_NOTIFY by reading one UTF string, converting it with
 * NotifyType.swapNotifyType and acting on the type. Receive_Data starts the receive manager.
 * Receive_Prepare answers whether a recovery is running. Receive_Verification and
 * Send_Verification_Result signal the start and end of verification through MessageDispatcher.
 * Upgrade starts UpgradeManager receiving for the current role. Every path, including the default,
 * ends by writing "1".
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.protocol.CustomerModeProtocol;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NotifyResponseProtocol extends CustomerModeProtocol {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public List<Object> process(InputStream is, OutputStream os, Object... args) throws Exception {
        List<String> readUTFStrings = TransferHelper.readUTFStrings(is, 1);
        NotifyType type = NotifyType.swapNotifyType(readUTFStrings.get(0));
        Logger.info("接收到通知请求，通知类型为" + type);
        switch (type) {
        case Receive_Data:
            ReceiveManager.getInstance().notifySdkStart();
            ReceiveManager.getInstance().onReceivePrepare();
            break;
        case Receive_Prepare:
            // The answer is "false" while the file model's recover status counts as recovering. On
            // the sending side, NotifyRequestProtocol stores that answer as receive-prepared
            // false, and otherwise as true.
            if (RecoverStatus.isRecovering(ModelRegistry.getFileModel().getRecoverStatus())) {
                TransferHelper.writeUTFStrings(os, "false");
            } else {
                TransferHelper.writeUTFStrings(os, "true");
            }
            break;
        case Receive_Verification:
            MessageDispatcher.post(ExMessage.PRIVATE_VERIFICAT_BEGIN);
            break;
        case Send_Verification_Result:
            // A second string follows the type for this case only, carrying the outcome.
            // Boolean.valueOf turns anything but "true" (in any case) into false.
            List<String> isSuccessStr = TransferHelper.readUTFStrings(is, 1);
            boolean isSuccess = Boolean.valueOf(isSuccessStr.get(0));
            Logger.info("收到新手机传来消息，已经验证密码成功或者失败" + isSuccess);
            // The outcome is dispatched with the message, unlike the begin signal, which is posted
            // with no payload.
            MessageDispatcher.dispatch(ExMessage.PRIVATE_VERIFICAT_END, isSuccess);
            break;
        case Upgrade:
            // The role passed in comes from AmiEnv at the moment of the notification.
            UpgradeManager.getInstance().startReceiving(AmiEnv.getAmiRole());
            break;
        // Types without a case only receive the acknowledgement below.
        default:
            break;
        }
        // acknowledge the notification
        TransferHelper.writeUTFStrings(os, "1");
        return null;
    }

    private static final String PROTOCOL_NAME = "REQUEST_NOTIFY";

}
