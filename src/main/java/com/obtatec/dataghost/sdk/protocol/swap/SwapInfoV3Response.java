/*
 * Client side of the third user-info swap. It sets the Client role, sends its AmiUserInfoV2 as
 * JSON, parses the peer's JSON reply and reports the remote user to the scan listener. A failure
 * becomes a connect error only while a connect request is in progress.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV3Response extends CommonProtocolHandler<Object>{

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_INFO";
	}
	
	@Override
	public void onSendStart() throws Exception {
		ExchangeSdkManager.getInstance().setRoleV2(AmiRole.Client);
	}

	@Override
	public List<Object> encode(OutputStream outputStream, Object... param)
			throws Exception {
		// Sent as a JSON string to match the String cast in SwapInfoV3Request.afterRead.
		String jsonString = CommonUtil.toJson(ExchangeSdkManager.getInstance().getUserInfoV2());
		return TransferHelper.writeObjects(outputStream, jsonString);
	}
	
	@Override
	public List<Object> decode(InputStream inputStream) throws Exception {
		return TransferHelper.readObjects(inputStream, 1);
	}
	
	@Override
	public void onReceiveEnd(List<Object> resultList) throws Exception {
		String jsonString = (String) resultList.get(0);
		// Unlike the Host side, no protocol-list check is made here before the listener is told.
		AmiUserInfoV2 userInfo = CommonUtil.fromJson(jsonString, AmiUserInfoV2.class);
		ClientController.getInstance().getScanListener().onRemoteUserFound(userInfo);
	}

	/**
	 * Only a client whose status is CONNECT_REQUESTING gets the error log and
	 * Client_ConnectAP_Failed on the scan listener. In any other status this handler does nothing
	 * with the error.
	 */
	@Override
	public void onError(Throwable error) {
		ClientConnectStatus clientConnectStatus = ModelRegistry.getClientModel().getConnectStatus();
		if (clientConnectStatus == ClientConnectStatus.CONNECT_REQUESTING) {
			Logger.error("请求连接时发现网络异常:" + error.getMessage());
			ClientController.getInstance().getScanListener().onBusinessConnectFailed(ConnectError.Client_ConnectAP_Failed);
		}
	}
}
