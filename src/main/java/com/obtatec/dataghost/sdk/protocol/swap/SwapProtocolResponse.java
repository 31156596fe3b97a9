/*
 * Sends this side's protocol version map, reads the peer's map, adopts it and runs negotiation,
 * then checks compatibility through ExchangeSdkManager. onSendStart creates the ProtocolVersionMap
 * that encode and onReceiveEnd share, so it must run before both.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolVersionMap;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class SwapProtocolResponse extends CommonProtocolHandler<Object>{

	ProtocolVersionMap protocol;

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_PROTOCOL";
	}
	
	@Override
	public void onSendStart() throws Exception {
		protocol = new ProtocolVersionMap();
	}

	@Override
	public List<Object> encode(OutputStream outputStream, Object... param)
			throws Exception {
		// Writes the map a fresh ProtocolVersionMap holds, before anything from the peer is known.
		return TransferHelper.writeObjects(outputStream, protocol.getVersionMap());
	}

	@Override
	public List<Object> decode(InputStream inputStream) throws Exception {
		return TransferHelper.readObjects(inputStream, 1);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onReceiveEnd(List<Object> resultList) throws Exception {
		Map<String, List<Integer>> versionMap = (Map<String, List<Integer>>) resultList.get(0);
		// Unlike SwapProtocolRequest, the received map is always adopted, whether or not protocol
		// info is already set.
		protocol.setVersionMap(versionMap);
		protocol.negotiateVersions();
		// After negotiation, Version_Conflict_High goes to the scan listener when this side is the
		// newer one.
		if (!ExchangeSdkManager.getInstance().isProtocolCompatible()) {
			ClientController.getInstance().getScanListener().onBusinessConnectFailed(ConnectError.Version_Conflict_High);
		}
	}

	
}
