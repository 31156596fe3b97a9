/*
 * Host side of the user-info swap. It reads the client's one JSON frame, parses it, and passes the
 * same object to the host listener through onRemoteUserDetected and then onConnectAssure. It then
 * builds the local info for the Host role and writes it back as one frame, which the requester
 * reads with a single readJson.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV1ResponseHandler extends CommonResponseHandler<String> {

    @Override
    public String getProtocolType() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public List<String> executeResponseRead(InputStream is) throws Exception {
        return AmiFileUtil.readJson(is, 1);
    }

    @Override
    public void onAfterResponseRead(List<String> objList) throws Exception {
        String json = objList.get(0);
        AmiUserInfoV2 remoteUserInfoV2 = CommonUtil.getEntity(json, AmiUserInfoV2.class);
        LogUtil.i("Capacity=" + remoteUserInfoV2.getCapacity());
        AmiListenerRegister.getInstance().getHostConnectListener().onRemoteUserDetected(remoteUserInfoV2);
        // onConnectAssure gets the same object right after onRemoteUserDetected, so the listener
        // always sees detection first.
        AmiListenerRegister.getInstance().getHostConnectListener().onConnectAssure(remoteUserInfoV2);
    }

    @Override
    public void onBeforeResponseWrite() throws Exception {
        // Runs before executeResponseWrite, which sends whatever InfoManager holds; without it,
        // info built earlier or none at all would go out.
        InfoManager.getInstance().initLocalUserInfoV2(AmiEnv.AmiRole.Host);
    }

    @Override
    public List<String> executeResponseWrite(OutputStream os, List<String> readList) throws Exception {
        AmiUserInfoV2 localUserInfoV2 = InfoManager.getInstance().getLocalUserInfoV2();
        String json = CommonUtil.serialize(localUserInfoV2);
        LogUtil.i("给请求端发送本地端信息");
        return AmiFileUtil.writeJson(os, json);
    }
    
}
