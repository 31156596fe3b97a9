/*
 * Client side of the REQUEST_SWAP_INFO exchange using JSON text. Before writing, it initialises
 * the local user info in the Client role, sends it as one serialized string, reads one string back
 * and rebuilds it as the remote AmiUserInfoV2 for the client connect listener. InfoManager holds
 * the local info between the before-write hook and the write. A failure becomes a connect-failed
 * callback only while the client is still requesting the connection.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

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

public class SwapInfoV3RequestHandler extends CommonRequestHandler<Object> {

    @Override
    public String getProtocolType() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public void onBeforeRequestWrite() throws Exception {
        // 初始化本地信息
        InfoManager.getInstance().initLocalUserInfoV2(AmiEnv.AmiRole.Client);
    }

    @Override
    public List<Object> executeRequestWrite(OutputStream os, Object... params) throws Exception {
        AmiUserInfoV2 localUserInfoV2 = InfoManager.getInstance().getLocalUserInfoV2();
        // Serialising to JSON makes the payload a String, which is the type the matching response
        // handler casts to before rebuilding the object.
        String json = CommonUtil.serialize(localUserInfoV2);
        List<Object> objList = AmiFileUtil.writeObjects(os, json);
        return objList;
    }

    @Override
    public List<Object> executeRequestRead(InputStream is) throws Exception {
        // One object is read, and the cast that follows fails with a ClassCastException unless the
        // peer answers with a String, as SwapInfoV3ResponseHandler does.
        List<Object> objList = AmiFileUtil.readObjects(is, 1);
        return objList;
    }

    @Override
    public void onAfterRequestRead(List<Object> objList) throws Exception {
        String jsonString = (String) objList.get(0);
        AmiUserInfoV2 remoteUserInfoV2 = CommonUtil.getEntity(jsonString, AmiUserInfoV2.class);
        // Only detection is reported on this side; the onConnectAssure call is made by the host
        // handlers.
        AmiListenerRegister.getInstance().getClientConnectListener().onRemoteUserDetected(remoteUserInfoV2);
    }

    @Override
    public void onException(Exception e) {
        // Exceptions outside CONNECT_REQUESTING are ignored here, so a failure after the
        // connection has moved on emits no connect-failed event. Whatever the exception type, the
        // error reported is Client_ConnectAP_Failed.
        if (ModelManager.getClientConnectModel().getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
            LogUtil.e("请求连接时发现网络异常:" + e.getMessage());
            AmiListenerRegister.getInstance().getClientConnectListener()
                    .onUserConnectFailed(AmiError.ConnectError.Client_ConnectAP_Failed);
        }
    }

}
