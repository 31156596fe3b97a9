/*
 * Reads one UTF string from the peer and treats any non-empty value as a serialized connect error,
 * so an empty or null string means success. The outcome goes to a listener chosen by the local
 * role: the connect listener when the role is Host and the scan listener when it is Client. Any
 * other role reads the reply and notifies nobody.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.env.AmiEnv.AmiRole;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.util.List;

/**
 * ios切换新手机
 */
public class ConnectChangeProtocol extends CommonModeProtocol<String> {

	@Override
	public String getProtocolName() {
		return "REQUEST_CONNECT_CHANGE";
	}

	@Override
	public List<String> readList(final InputStream input) throws Exception {
		// Exactly one string is expected; afterRead reads index 0 without checking the list size.
		final List<String> cmds = TransferHelper.readUTFStrings(input, 1);
		return cmds;
	}

	@Override
	public void afterRead(final List<String> data) throws Exception {
		String errorJson = data.get(0);
		ConnectError connectError = null;
		// A null or empty string leaves connectError null, which every branch below takes as
		// success.
		if (errorJson != null && errorJson.length() > 0) {
			connectError = ConnectError.swapConnectError(errorJson);
		}
		
		// The role is read again for the Client check, so a role change between the two reads
		// falls through with no callback.
		if (AmiEnv.getAmiRole() == AmiRole.Host) {
			//旧手机改变连接结果回复
			if (connectError == null) { 
				ClientController.getInstance().getConnectListener().onConnectSuccess();
			}else {
				ClientController.getInstance().getConnectListener().onConnectFailed(connectError);
			}
		}else if (AmiEnv.getAmiRole() == AmiRole.Client) {
			//新手机改变连接结果回复
			if (connectError == null) {
				ClientController.getInstance().getScanListener().onBusinessConnected();
			}else {
				ClientController.getInstance().getScanListener().onBusinessConnectFailed(connectError);
			}
		}
	}

}
