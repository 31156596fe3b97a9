/*
 * Exchanges user information with the peer phone. onSendStart marks the local side as Client.
 * encode writes the local user info from ExchangeSdkManager, ignoring its arguments. decode reads
 * one object, and onReceiveEnd treats it as the remote AmiUserInfoV2 and hands it to the scan
 * listener.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.listener.ClientController;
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
    public String getProtocolName() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public void onSendStart() throws Exception {
        // The role is set inside the send callback, so starting this exchange is what makes this
        // device the Client.
        ExchangeSdkManager.getInstance().setRole(AmiEnv.AmiRole.Client);
    }

    @Override
    public List<Object> encode(OutputStream os, Object... objects) throws Exception {
        return TransferHelper.writeObjects(os, 
                ExchangeSdkManager.getInstance().getUserInfo());
    }

    @Override
    public List<Object> decode(InputStream is) throws Exception {
        return TransferHelper.readObjects(is, 1);
    }

    @Override
    public void onReceiveEnd(List<Object> objects) throws Exception {
        // The reply must be an AmiUserInfoV2 or the cast throws, and onRemoteUserFound is then not
        // called.
        AmiUserInfoV2 info = (AmiUserInfoV2) objects.get(0);
        ClientController.getInstance().getScanListener().onRemoteUserFound(info);
    }

}
