/*
 * Handles the first version of the user-info swap on the side that takes the Host role. It reads
 * the peer's AmiUserInfo object, reports it to the connect listener as found and as asking to
 * connect, and writes the local AmiUserInfo back. SwapInfoV1Response is the other end, under the
 * same protocol name.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV1Request extends CommonModeProtocol<Object>{

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_INFO";
	}
	
	@Override
	public List<Object> readList(InputStream inputStream) throws Exception {
		// One object is expected: the AmiUserInfo that the peer's encode writes.
		return TransferHelper.readObjects(inputStream, 1);
	}

	@Override
	public void afterRead(List<Object> resultList) throws Exception {
		AmiUserInfo userInfo = (AmiUserInfo) resultList.get(0);
		// onRemoteUserFound is called before onUserConnectRequest for the same user.
		ClientController.getInstance().getConnectListener().onRemoteUserFound(userInfo);
		ClientController.getInstance().getConnectListener().onUserConnectRequest(userInfo);
	}
	
	@Override
	public void beforeWrite() throws Exception {
		// The role is set to Host before the local info is written.
		ExchangeSdkManager.getInstance().setRole(AmiRole.Host);
	}

	@Override
	public List<Object> writeList(OutputStream os, List<Object> list)
			throws Exception {
		return TransferHelper.writeObjects(os,
				ExchangeSdkManager.getInstance().getUserInfo());
	}
}
