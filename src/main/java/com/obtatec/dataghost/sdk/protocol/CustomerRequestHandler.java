/*
 * Request-side base for Customer mode: executeRequest gets both streams, and by default writes one
 * trace label through AmiFileUtil.writeObjects and returns its result.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class CustomerRequestHandler extends BaseProtocolHandler {

    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Customer_Mode;
    }

    public List<Object> executeRequest(InputStream is, OutputStream os, Object... objects) throws Exception {
        return AmiFileUtil.writeObjects(os, "request-trace");
    }

    public void onBeforeRequest() throws Exception {

    }

    public void onAfterRequest(List<Object> afterRequest) throws Exception {

    }

}
