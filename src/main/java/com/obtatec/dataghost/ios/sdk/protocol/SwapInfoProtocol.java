/*
 * Handles the REQUEST_SWAP_INFO exchange, in which the two sides share user info as JSON. On read
 * it takes one UTF string from the stream, parses it as AmiUserInfoV2 and reports the peer to the
 * connect listener. On write it first marks the local SDK role as Host, then sends the local
 * AmiUserInfoV2 as JSON.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 用于客户端和服务端交换基本信息
 */
public class SwapInfoProtocol extends CommonModeProtocol<String> {

    @Override
    public String getProtocolName() {
        return "REQUEST_SWAP_INFO";
    }

    @Override
    public List<String> readList(InputStream inputStream) throws Exception {
        return TransferHelper.readUTFStrings(inputStream, 1);
    }

    @Override
    public void afterRead(List<String> messageList) throws Exception {
        // Only the first message is read, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        AmiUserInfoV2 peerInfo =
                CommonUtil.fromJson(messageList.get(0), AmiUserInfoV2.class);
        Logger.logInfo("Capacity=" + peerInfo.getCapacity());
        // The peer is reported as found before the connect request is raised, and both calls go to
        // the same listener.
        ClientController.getInstance().getConnectListener().onRemoteUserFound(peerInfo);
        ClientController.getInstance().getConnectListener().onUserConnectRequest(peerInfo);
    }

    @Override
    public void beforeWrite() throws Exception {
        ExchangeSdkManager.getInstance().setRoleV2(AmiEnv.AmiRole.Host);
    }

    @Override
    public List<String> writeList(OutputStream outputStream, List<String> messageList)
            throws Exception {
        String response =
                CommonUtil.toJson(ExchangeSdkManager.getInstance().getUserInfoV2());
        Logger.logInfo("给请求端发送本地端信息");
        return TransferHelper.writeUTFStrings(outputStream, response);
    }
}
