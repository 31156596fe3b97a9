/*
 * Sends a stop-receive notice carrying the text of the given TransportError as one JSON frame; the
 * response side turns that text back into a TransportError.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.OutputStream;
import java.util.List;

public class StopReceiveRequestHandler extends CommonRequestHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_STOP_RECEIVE";
    }

    @Override
    public List<String> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        // Unlike the connect-change request, null is not mapped to an empty string, so params[0]
        // must be non-null or toString throws.
        AmiError.TransportError error = (AmiError.TransportError) params[0];
        return AmiFileUtil.writeJson(os, error.toString());
    }

}
