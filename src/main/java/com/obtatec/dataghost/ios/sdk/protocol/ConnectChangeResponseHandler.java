/*
 * Reads the one frame that the connect-change request writes and turns it into a callback on the
 * connect listener for the local role. executeResponseRead pulls one JSON string from the stream,
 * and onAfterResponseRead reads it: a null or empty string gives onUserConnectSuccess, and any
 * other string gives onUserConnectFailed with the parsed error.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;

import java.io.InputStream;
import java.util.List;

public class ConnectChangeResponseHandler extends CommonResponseHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_CONNECT_CHANGE";
    }

    @Override
    public List<String> executeResponseRead(InputStream is) throws Exception {
        // Exactly one frame is read because the request side writes exactly one string, empty or
        // not.
        return AmiFileUtil.readJson(is, 1);
    }

    @Override
    public void onAfterResponseRead(List<String> objList) throws Exception {
        // An empty entry here means success; any other string is turned into a ConnectError and
        // reported as a failure.
        String errorJson = objList.get(0);
        AmiError.ConnectError connectError = null;
        // Both a null entry and an empty string leave connectError null, so either counts as
        // success.
        if (errorJson != null && errorJson.length() > 0) {
            connectError = AmiError.ConnectError.swapConnectError(errorJson);
        }
        // A role that is neither Host nor Client fails both checks, so the result is dropped
        // without any callback.
        if (AmiEnv.getAmiRole() == AmiEnv.AmiRole.Host) {
            if (connectError == null) {
                AmiListenerRegister.getInstance().getHostConnectListener().onUserConnectSuccess();
            } else {
                AmiListenerRegister.getInstance().getHostConnectListener().onUserConnectFailed(connectError);
            }
        } else if (AmiEnv.getAmiRole() == AmiEnv.AmiRole.Client) {
            if (connectError == null) {
                AmiListenerRegister.getInstance().getClientConnectListener().onUserConnectSuccess();
            } else {
                AmiListenerRegister.getInstance().getClientConnectListener().onUserConnectFailed(connectError);
            }
        }
    }

}
