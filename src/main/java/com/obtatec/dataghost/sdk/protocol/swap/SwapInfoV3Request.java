/*
 * Third version of the user-info swap on the Host side, with the user info sent as a JSON string
 * of AmiUserInfoV2 in both directions. The listener callbacks run only when ExchangeSdkManager
 * already has entries in its protocol list. Otherwise the received info is logged past and
 * dropped, while the local info is still written back.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV3Request extends CommonModeProtocol<Object>{

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_INFO";
	}
	
	@Override
	public List<Object> readList(InputStream inputStream) throws Exception {
		return TransferHelper.readObjects(inputStream, 1);
	}

	@Override
	public void afterRead(List<Object> resultList) throws Exception {
		List<Integer> protocolList = ExchangeSdkManager.getInstance().getProtocolList();
		// By this point the incoming string has already been read. An empty protocol list only
		// logs a warning and discards it; no exception is raised.
		if(protocolList.isEmpty()){
			Logger.warn("交换协议信息未成功，将不会进行后续操作!!");
		}else{
			String jsonString = (String) resultList.get(0);
			// The JSON here is the string that SwapInfoV3Response.encode builds with
			// CommonUtil.toJson.
			AmiUserInfoV2 userInfo = CommonUtil.fromJson(jsonString, AmiUserInfoV2.class);
			Logger.info("Capacity="+userInfo.getCapacity());
			ClientController.getInstance().getConnectListener().onRemoteUserFound(userInfo);
			ClientController.getInstance().getConnectListener().onUserConnectRequest(userInfo);
		}
	}
	
	@Override
	public void beforeWrite() throws Exception {
		ExchangeSdkManager.getInstance().setRoleV2(AmiRole.Host);	
	}

	@Override
	public List<Object> writeList(OutputStream os, List<Object> list)
			throws Exception {
		// The local info is turned into JSON so the peer's fromJson call can rebuild an
		// AmiUserInfoV2 from it.
		String jsonString = CommonUtil.toJson(ExchangeSdkManager.getInstance().getUserInfoV2());
		Logger.info("给请求端发送本地端信息");
		return TransferHelper.writeObjects(os, jsonString);
	}
}
