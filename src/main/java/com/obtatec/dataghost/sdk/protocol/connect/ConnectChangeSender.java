/*
 * Writes one ConnectError under the protocol name ConnectChangeHandler reads. A null error there
 * reports success to the peer's listener.
 */
package com.obtatec.dataghost.sdk.protocol.connect;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.OutputStream;
import java.util.List;

/**
 * 客户端发送改变连接通知.
 */
public class ConnectChangeSender extends CommonProtocolHandler {

    @Override
    public String getProtocolName() {
        return "REQUEST_CONNECT_CHANGE";
    }

    @Override
    public List<Object> encode(OutputStream os, Object... info) throws Exception {
        // info[0] must be a ConnectError or null; any other type fails the cast, and extra
        // arguments are ignored.
        return TransferHelper.writeObjects(os, (AmiError.ConnectError) info[0]);
    }

}
