/*
 * Sends a notify request under the name REQUEST_NOTIFY, which NotifyResponseProtocol shares. It
 * always writes the NotifyType name as one UTF string first. Send_Verification_Result then adds
 * the boolean from msg[1] as text. Receive_Prepare blocks for a one-string reply and stores it in
 * the host model's receive-prepared flag.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.CustomProtocolHandler;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class NotifyRequestProtocol extends CustomProtocolHandler {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public List<Object> handle(InputStream is, OutputStream os, Object... msg) throws Exception {
        NotifyType type = (NotifyType) msg[0];
        Logger.info("发出通知请求，通知类型为" + type);
        switch (type) {
        case Send_Verification_Result:
            TransferHelper.writeUTFStrings(os, type.toString());
            // msg[1] must be a Boolean, because the cast and unboxing throw on null or on another
            // type. It goes out as "true" or "false".
            TransferHelper.writeUTFStrings(os, String.valueOf((boolean) msg[1]));
            break;
        case Receive_Data:
        case Receive_Verification:
        case Upgrade:
            TransferHelper.writeUTFStrings(os, type.toString());
            break;
        case Receive_Prepare:
            TransferHelper.writeUTFStrings(os, type.toString());
            String isReceivePrepared = TransferHelper.readUTFStrings(is, 1).get(0);
            // Boolean.valueOf gives true only for "true" in any letter case. For example, a reply
            // of "false" or "1" stores false.
            ModelRegistry.getHostModel().setReceivePrepared(Boolean.valueOf(isReceivePrepared));
            break;
        default:
            TransferHelper.writeUTFStrings(os, type.toString());
            break;
        }
        // No result is returned for any type, so callers get null.
        return null;
    }

    private static final String PROTOCOL_NAME = "REQUEST_NOTIFY";

}
