/*
 * Handles a notice from the peer. It reads one frame, maps it to a NotifyType and acts on it, and
 * for every type it then writes the acknowledgement frame "1". Receive_Verification and
 * Send_Verification_Result dispatch the begin and end verification messages; the second type first
 * reads a frame with the boolean result. Receive_Data and Upgrade start the matching receive
 * managers, and Receive_Prepare first answers whether a recovery is not in progress.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.exchange.upgrade.UpgradeManager;
import com.obtatec.dataghost.msg.ExDispatcher;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.protocol.CustomerResponseHandler;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NotifyResponseHandler extends CustomerResponseHandler {

    @Override
    public String getProtocolType() {
        return "REQUEST_NOTIFY";
    }

    @Override
    public List<Object> executeResponse(InputStream is, OutputStream os, Object... params) throws Exception {
        List<String> list = AmiFileUtil.readJson(is, 1);
        String typeString = list.get(0);
        NotifyType notifyType = NotifyType.swapNotifyType(typeString);
        LogUtil.i("接收到通知请求，通知类型为" + notifyType);
        switch (notifyType) {
        case Receive_Verification:
            ExDispatcher.dispatchMessage(ExMessage.PRIVATE_VERIFICAT_BEGIN);
            break;
        case Send_Verification_Result:
            List<String> list2 = AmiFileUtil.readJson(is, 1);
            // This frame must be read here, in step with the second frame the sender writes for
            // this type, or the stream would fall out of step.
            boolean isSuccess = Boolean.valueOf(list2.get(0));
            LogUtil.i("收到新手机传来消息，已经验证密码成功或者失败" + isSuccess);
            ExDispatcher.dispatchMessage(ExMessage.PRIVATE_VERIFICAT_END, isSuccess);
            break;
        case Receive_Data:
            ReceiveManager.getInstance().initReceive();
            ReceiveManager.getInstance().prepareReceive();
            break;
        case Upgrade:
            UpgradeManager.getInstance().initReceive(AmiEnv.getAmiRole());
            break;
        case Receive_Prepare:
            // The reply is "true" while no recovery is in progress and "false" during one; the
            // sender reads it with Boolean.valueOf.
            if (!RecoverStatus.isRecovering(ModelManager.getRecoverModel().getRecoverStatus())) {
                AmiFileUtil.writeJson(os, "true");
            } else {
                AmiFileUtil.writeJson(os, "false");
            }
            break;
        default:
            break;
        }

        // Written for every type after any type-specific reply, so for Receive_Prepare the peer is
        // sent two frames: the answer, then "1".
        AmiFileUtil.writeJson(os, "1");
        return null;
    }

}
