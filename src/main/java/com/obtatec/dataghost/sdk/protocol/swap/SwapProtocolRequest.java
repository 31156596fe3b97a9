/*
 * Receives the peer's map of protocol names to version lists, runs ProtocolVersionMap's
 * negotiation and writes a version map back. The protocol field links the hooks: beforeRead
 * creates it, afterRead fills and negotiates it, and writeList sends its map. beforeRead therefore
 * has to run first, or the later hooks meet a null field.
 */
package com.obtatec.dataghost.sdk.protocol.swap;

import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.protocol.ProtocolVersionMap;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class SwapProtocolRequest extends CommonModeProtocol<Object> {

	ProtocolVersionMap protocol;

	@Override
	public String getProtocolName() {
		return "REQUEST_SWAP_PROTOCOL";
	}

	@Override
	public void beforeRead() throws Exception {
		protocol = new ProtocolVersionMap();
	}

	@Override
	public List<Object> readList(InputStream inputStream) throws Exception {
		return TransferHelper.readObjects(inputStream, 1);
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	public void afterRead(List<Object> resultList) throws Exception {
		// Unchecked cast: the single object read must be a Map of String to Integer lists. A wrong
		// element type shows up only when entries are used.
		Map<String, List<Integer>> versionMap = (Map<String, List<Integer>>)resultList.get(0);
		// take the received versions only while no swap protocols are set
		if(ExchangeSdkManager.getInstance().getProtocolInfo().size() == 0){
			protocol.setVersionMap(versionMap);
		}
		protocol.getVersionMap();
		protocol.negotiateVersions();//执行版本协商逻辑
		// Incompatibility goes to the connect listener, whereas SwapProtocolResponse reports it to
		// the scan listener. afterRead itself throws nothing in this case.
		if (!ExchangeSdkManager.getInstance().isProtocolCompatible()) {
			ClientController.getInstance().getConnectListener().onConnectFailed(ConnectError.Version_Conflict_High);
		}
	}

	@Override
	public List<Object> writeList(OutputStream os, List<Object> list)
			throws Exception {
		// If afterRead did not adopt the received map, this writes whatever map the
		// ProtocolVersionMap created in beforeRead holds.
		return TransferHelper.writeObjects(os, protocol.getVersionMap());
	}

}
