/*
 * Client side of the user-info exchange under REQUEST_SWAP_INFO. Before sending, it sets this
 * device's role to Client. It then writes the local AmiUserInfoV2 as JSON in one UTF string and
 * reads the reply as one UTF string. The parsed AmiUserInfoV2 goes to the scan listener's
 * onRemoteUserFound. A failure becomes a Client_ConnectAP_Failed callback only while the client
 * model is in CONNECT_REQUESTING.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoProtocol2 extends CommonProtocolHandler<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public void onSendStart() throws Exception {
        // The role is set in onSendStart, so it is already in place before encode writes any
        // bytes.
        ExchangeSdkManager.getInstance().setRoleV2(AmiRole.Client);
    }

    @Override
    public List<String> encode(OutputStream os, Object... args) throws Exception {
        return TransferHelper.writeUTFStrings(os, CommonUtil.toJson(ExchangeSdkManager.getInstance().getUserInfoV2()));
    }

    @Override
    public List<String> decode(InputStream is) throws Exception {
        return TransferHelper.readUTFStrings(is, 1);
    }

    @Override
    public void onReceiveEnd(List<String> result) throws Exception {
        // The reply string must be JSON shaped as AmiUserInfoV2 for onRemoteUserFound to receive a
        // filled object.
        AmiUserInfoV2 userInfo = CommonUtil.fromJson(result.get(0), AmiUserInfoV2.class);
        ClientController.getInstance().getScanListener().onRemoteUserFound(userInfo);
    }

    @Override
    public void onError(Throwable error) {
        // Errors seen in any other connect status are logged nowhere here and produce no callback.
        // For example, an error after the request has moved past CONNECT_REQUESTING raises no
        // connect failure.
        if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
            Logger.error("请求连接时发现网络异常:" + error.getMessage());
            ClientController.getInstance().getScanListener()
                    .onBusinessConnectFailed(ConnectError.Client_ConnectAP_Failed);
        }
    }

    private static final String PROTOCOL_NAME = "REQUEST_SWAP_INFO";

}
