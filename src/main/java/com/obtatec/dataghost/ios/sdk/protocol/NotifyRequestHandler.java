/*
 * Sends the peer a one-frame notice naming the given NotifyType, with extra exchange for two
 * types. For Receive_Prepare it blocks to read one reply frame and stores that boolean text as
 * whether the remote can receive. For Send_Verification_Result it writes a second frame holding
 * params[1]. Every other type writes only the type name and returns without reading.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.protocol.CustomerRequestHandler;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NotifyRequestHandler extends CustomerRequestHandler {

    @Override
    public String getProtocolType() {
        return "REQUEST_NOTIFY";
    }

    @Override
    public List<Object> executeRequest(InputStream is, OutputStream os, Object... params) throws Exception {
        NotifyType notifyType = (NotifyType) params[0];
        LogUtil.i("发出通知请求，通知类型为" + notifyType);
        switch (notifyType) {
        case Receive_Verification:
        case Receive_Data:
        case Upgrade:
            AmiFileUtil.writeJson(os, notifyType.toString());
            break;
        case Receive_Prepare:
            AmiFileUtil.writeJson(os, notifyType.toString());
            List<String> list = AmiFileUtil.readJson(is, 1);
            String isCanReceive = list.get(0);
            // Boolean.valueOf gives true only for a case-insensitive "true", so any other reply
            // counts as cannot receive.
            ModelManager.getHostConnectModel().setRemoteCanReceive(Boolean.valueOf(isCanReceive));
            break;
        case Send_Verification_Result:
            AmiFileUtil.writeJson(os, notifyType.toString());
            // params[1] must be a Boolean for this type; a null throws on unboxing.
            boolean isSuccess = (Boolean) params[1];
            AmiFileUtil.writeJson(os, String.valueOf(isSuccess));
            break;
        default:
            AmiFileUtil.writeJson(os, notifyType.toString());
            break;
        }
        return null;
    }

}
