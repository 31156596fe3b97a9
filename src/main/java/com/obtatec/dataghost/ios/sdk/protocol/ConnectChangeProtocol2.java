/*
 * Encodes a connect-change request named REQUEST_CONNECT_CHANGE, writing the ConnectError passed
 * as the first argument, or nothing when it is null, as one UTF string.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.OutputStream;
import java.util.List;

public class ConnectChangeProtocol2 extends CommonProtocolHandler {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public List<String> encode(OutputStream os, Object... args) throws Exception {
        // args must hold at least one element, and any non-null value of another type fails this
        // cast before anything is written.
        ConnectError error = (ConnectError) args[0];
        // An empty string stands for no error, since the responder always reads one frame.
        return TransferHelper.writeUTFStrings(os, error == null ? "" : error.toString());
    }

    public static final String PROTOCOL_NAME = "REQUEST_CONNECT_CHANGE";

}
