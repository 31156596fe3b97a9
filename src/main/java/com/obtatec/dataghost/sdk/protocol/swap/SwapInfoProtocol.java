package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.fsm.FsmFactory;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 手机角色交换消息.
 */
public class SwapInfoProtocol extends CommonProtocolHandler<Object> {

    @Override
    public String getRequestName() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public void setClientRole() throws Exception {
        ExchangeSdkManager.getInstance().setRole(AmiEnv.AmiRole.Client);
    }

    @Override
    public List<Object> writeRequest(OutputStream os, Object... objects) throws Exception {
        return TransferHelper.writeObjects(os, 
                ExchangeSdkManager.getInstance().getUserInfo());
    }

    @Override
    public List<Object> readResponse(InputStream is) throws Exception {
        return TransferHelper.readObjects(is, 1);
    }

    @Override
    public void handleResponse(List<Object> objects) throws Exception {
        AmiUserInfoV2 info = (AmiUserInfoV2) objects.get(0);
        FsmFactory.getInstance().getClientFsm().onSwapInfo(info);
    }

}
