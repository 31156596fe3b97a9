/*
 * Same flow as SwapInfoV1Request, but with AmiUserInfoV2 objects and setRoleV2. It reads the
 * peer's info object, logs its capacity, and tells the connect listener the user was found and
 * asks to connect. It then writes the local AmiUserInfoV2 as the reply.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV2Request extends CommonModeProtocol<Object>{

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
		// A null element throws NullPointerException at the capacity log, before either listener
		// is called.
		AmiUserInfoV2 userInfo = (AmiUserInfoV2) resultList.get(0);
		Logger.info("Capacity="+userInfo.getCapacity());
		ClientController.getInstance().getConnectListener().onRemoteUserFound(userInfo);
		ClientController.getInstance().getConnectListener().onUserConnectRequest(userInfo);
	}
	
	@Override
	public void beforeWrite() throws Exception {
		// setRoleV2 is used instead of setRole, so the Host role goes through the V2 path of
		// ExchangeSdkManager.
		ExchangeSdkManager.getInstance().setRoleV2(AmiRole.Host);	
	}

	@Override
	public List<Object> writeList(OutputStream os, List<Object> list)
			throws Exception {
		// The object is written directly, not as JSON as in SwapInfoV3Request.
		return TransferHelper.writeObjects(os,
				ExchangeSdkManager.getInstance().getUserInfoV2());
	}
}
