/*
 * Reads the one JSON frame that a stop-receive request writes and parses its text back into a
 * TransportError with swapTransportError. It then stops the local AmiReceiver with that error.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.InputStream;
import java.util.List;

public class StopReceiveResponseHandler extends CommonResponseHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_STOP_RECEIVE";
    }

    @Override
    public List<String> executeResponseRead(InputStream is) throws Exception {
        return AmiFileUtil.readJson(is, 1);
    }

    @Override
    public void onAfterResponseRead(List<String> objList) throws Exception {
        // The text is whatever TransportError.toString produced on the sending side.
        String transportError = objList.get(0);
        AmiReceiver.getInstance().stopReceive(AmiError.TransportError.swapTransportError(transportError));
    }
    
}
