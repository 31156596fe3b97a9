/*
 * Sends a REQUEST_NOTIFY message: handle writes the NotifyType taken from params[0] and, depending
 * on the type, follows it with a Boolean or with a blocking read of the peer's reply.
 * Receive_Prepare is the only type that waits for an answer, storing it in the host model as the
 * prepared flag.
 */
package com.obtatec.dataghost.sdk.protocol.notify;

import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.CustomProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SendNotifyProtocol extends CustomProtocolHandler {

    @Override
    public String getProtocolName() {
        return "REQUEST_NOTIFY";
    }

    @Override
    public List<Object> handle(InputStream in, OutputStream out, Object... params) throws Exception {
        // params[0] must be a NotifyType; Send_Verification_Result also needs a Boolean in
        // params[1].
        NotifyType notifyType = (NotifyType) params[0];
        Logger.i("发出通知请求，通知类型为" + notifyType);
        switch (notifyType) {
            case Upgrade :
            case Receive_Verification :
            case Receive_Data:
            case Receive_Success:
                TransferHelper.writeObjects(out, notifyType);
                break;
            case Receive_Prepare:
                //发端等待接收端准备好了
                TransferHelper.writeObjects(out, notifyType);
                // Blocks until the receiver answers; it replies false while it is recovering data.
                boolean isOk = (Boolean) TransferHelper.readObjects(in, 1).get(0);
                // 更新host端的状态
                ModelRegistry.getHostModel().setPrepared(isOk);
                break;
            case Send_Verification_Result:
                TransferHelper.writeObjects(out, notifyType);
                boolean isValida = (Boolean) params[1];
                TransferHelper.writeObjects(out, isValida);
                break;
            default:
                TransferHelper.writeObjects(out, notifyType);
                break;
        }
        return null;
    }
}
