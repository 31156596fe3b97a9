/*
 * Handles a REQUEST_STOP_SEND request by reading one UTF string. After reading, it converts that
 * string with TransportError.swapTransportError and reports the result to
 * SendController.onSendTransportError. It writes nothing back.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.util.List;

public class StopSendResponseHandler extends CommonModeProtocol<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public List<String> readList(InputStream is) throws Exception {
        return TransferHelper.readUTFStrings(is, 1);
    }

    @Override
    public void afterRead(List<String> errorS) throws Exception {
        // Only the first entry is used, matching the single string that readList asks for.
        String errorStr = errorS.get(0);

        SendController.getInstance().onSendTransportError(TransportError.swapTransportError(errorStr));
    }

    public static final String PROTOCOL_NAME = "REQUEST_STOP_SEND";

}
