/*
 * Writes one TransportError under the protocol name StopSendHandler reads, asking the peer to end
 * its sending.
 */
package com.obtatec.dataghost.sdk.protocol.stop;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.OutputStream;
import java.util.List;

/**
 * 客户端发送停止发送的请求.
 */
public class StopSendSender extends CommonProtocolHandler {

    @Override
    public String getProtocolName() {
        return "REQUEST_STOP_SEND";
    }

    @Override
    public List<Object> encode(OutputStream os, Object... info) throws Exception {
        // info[0] must be a TransportError or the cast throws ClassCastException; extra arguments
        // are ignored.
        return TransferHelper.writeObjects(os, (AmiError.TransportError) info[0]);
    }


}
