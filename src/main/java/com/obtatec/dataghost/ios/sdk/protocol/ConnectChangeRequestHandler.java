package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.OutputStream;
import java.util.List;

/**
 * Sends a connect result to the peer, where ConnectChangeResponseHandler reads it under the same
 * protocol type.
 */
public class ConnectChangeRequestHandler extends CommonRequestHandler {

    @Override
    public String getProtocolType() {
        return "REQUEST_CONNECT_CHANGE";
    }

    @Override
    public List<String> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        AmiError.ConnectError error = (AmiError.ConnectError) params[0];
        // An empty string stands for no error, since the response handler always reads one frame.
        return AmiFileUtil.writeJson(os, error == null ? "" : error.toString());
    }

}
