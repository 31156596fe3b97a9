/*
 * Host-side answer to the REQUEST_SWAP_INFO exchange in its object-stream form. It reads one
 * object from the requester as the remote user's info and reports it to the host connect listener,
 * first as detected and then as assured. It then rebuilds the local info in the Host role and
 * writes it back as a single object. The InfoManager singleton carries that local info from
 * onBeforeResponseWrite to executeResponseWrite, and the write step is handed the list that was
 * read.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV2ResponseHandler extends CommonResponseHandler<Object> {

    @Override
    public String getProtocolType() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public List<Object> executeResponseRead(InputStream is) throws Exception {
        // Exactly one object is read, and onAfterResponseRead casts it straight to AmiUserInfoV2,
        // so the peer must send the object itself rather than the JSON text the V3 handlers
        // exchange.
        List<Object> objList = AmiFileUtil.readObjects(is, 1);
        return objList;
    }

    @Override
    public void onAfterResponseRead(List<Object> objList) throws Exception {
        AmiUserInfoV2 remoteUserInfoV2 = (AmiUserInfoV2) objList.get(0);
        LogUtil.i("Capacity=" + remoteUserInfoV2.getCapacity());
        // Both callbacks receive the same instance, detection first and then assurance.
        AmiListenerRegister.getInstance().getHostConnectListener().onRemoteUserDetected(remoteUserInfoV2);
        AmiListenerRegister.getInstance().getHostConnectListener().onConnectAssure(remoteUserInfoV2);
    }

    @Override
    public void onBeforeResponseWrite() throws Exception {
        // Rebuilding in the Host role here means executeResponseWrite reads current values from
        // InfoManager.
        InfoManager.getInstance().initLocalUserInfoV2(AmiEnv.AmiRole.Host);
    }

    @Override
    public List<Object> executeResponseWrite(OutputStream os, List<Object> readList) throws Exception {
        AmiUserInfoV2 localUserInfoV2 = InfoManager.getInstance().getLocalUserInfoV2();
        // Wrapped in an array so writeObjects gets it as one element.
        Object[] objs = new Object[] { localUserInfoV2 };
        List<Object> objList = AmiFileUtil.writeObjects(os, objs);
        return objList;
    }

}
