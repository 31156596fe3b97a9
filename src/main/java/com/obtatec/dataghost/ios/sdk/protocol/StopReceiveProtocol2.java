/*
 * Encodes a stop-receive request named REQUEST_STOP_RECEIVE, writing the TransportError from the
 * first argument as one UTF string.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.OutputStream;
import java.util.List;

public class StopReceiveProtocol2 extends CommonProtocolHandler<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public List<String> encode(OutputStream os, Object... args) throws Exception {
        // A null first argument, or one that is not a TransportError, throws here before anything
        // reaches the stream.
        return TransferHelper.writeUTFStrings(os, ((TransportError) args[0]).toString());
    }

    public static final String PROTOCOL_NAME = "REQUEST_STOP_RECEIVE";
}
