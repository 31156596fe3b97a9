/*
 * Client side of the user-info swap. It sends the local AmiUserInfoV2 as one JSON frame, then
 * reads the host's one reply frame. It parses that reply and reports it through
 * onRemoteUserDetected on the client listener. A failure during a connect attempt is reported as a
 * connect failure.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV1RequestHandler extends CommonRequestHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public void onBeforeRequestWrite() throws Exception {
        // Must run before executeRequestWrite, which sends whatever InfoManager holds; without it
        // the info for the Client role would not be built first.
        InfoManager.getInstance().initLocalUserInfoV2(AmiEnv.AmiRole.Client);
    }
    
    @Override
    public List<String> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        AmiUserInfoV2 localUserInfoV2 = InfoManager.getInstance().getLocalUserInfoV2();
        String json = CommonUtil.serialize(localUserInfoV2);
        return AmiFileUtil.writeJson(os, json);
    }

    @Override
    public List<String> executeRequestRead(InputStream is) throws Exception {
        return AmiFileUtil.readJson(is, 1);
    }

    @Override
    public void onAfterRequestRead(List<String> objList) throws Exception {
        String jsonString = objList.get(0);
        AmiUserInfoV2 remoteUserInfoV2 = CommonUtil.getEntity(jsonString, AmiUserInfoV2.class);
        // The host's info reaches the client listener only through this callback; nothing is
        // stored here.
        AmiListenerRegister.getInstance().getClientConnectListener().onRemoteUserDetected(remoteUserInfoV2);
    }

    @Override
    public void onException(Exception e) {
        // Failures are reported only while the client is still CONNECT_REQUESTING; in any other
        // status the exception is dropped with no log and no callback.
        if (ModelManager.getClientConnectModel().getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
            LogUtil.e("请求连接时发现网络异常:" + e.getMessage());
            AmiListenerRegister.getInstance().getClientConnectListener().onUserConnectFailed(AmiError.ConnectError.Client_ConnectAP_Failed);
        }
    }
    
}
