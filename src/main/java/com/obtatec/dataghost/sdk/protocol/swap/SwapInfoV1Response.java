/*
 * Other end of the first user-info swap. The local side takes the Client role, writes its own
 * AmiUserInfo and reads the peer's single reply object. It then reports the remote user to the
 * scan listener, not to the connect listener that SwapInfoV1Request uses.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapInfoV1Response extends CommonProtocolHandler<Object>{

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_INFO";
	}
	
	@Override
	public void onSendStart() throws Exception {
		ExchangeSdkManager.getInstance().setRole(AmiRole.Client);
	}

	@Override
	public List<Object> encode(OutputStream outputStream, Object... param)
			throws Exception {
		// The object is written as is, unlike the V3 classes, which send it as a JSON string.
		return TransferHelper.writeObjects(outputStream,
				ExchangeSdkManager.getInstance().getUserInfo());
	}
	
	@Override
	public List<Object> decode(InputStream inputStream) throws Exception {
		return TransferHelper.readObjects(inputStream, 1);
	}
	
	@Override
	public void onReceiveEnd(List<Object> resultList) throws Exception {
		// The reply must be an AmiUserInfo; any other type throws ClassCastException.
		AmiUserInfo userInfo = (AmiUserInfo) resultList.get(0);
		ClientController.getInstance().getScanListener().onRemoteUserFound(userInfo);
	}
}
