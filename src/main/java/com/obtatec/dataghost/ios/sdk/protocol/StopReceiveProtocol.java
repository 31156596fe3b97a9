/*
 * Reads one UTF string from the peer, turns it into a TransportError with swapTransportError and
 * passes it to ReceiveController.onReceiveTransportError, which ends the local receive with that
 * error.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;

import java.io.InputStream;
import java.util.List;

/**
 * 旧手机停止发送数据，通知IOS新手机端停止接收
 */
public class StopReceiveProtocol extends CommonModeProtocol<String> {

	@Override
	public String getProtocolName() {
		return "REQUEST_STOP_RECEIVE";
	}

	@Override
	public List<String> readList(final InputStream input) throws Exception {
		final List<String> cmds = TransferHelper.readUTFStrings(input, 1);
		return cmds;
	}

	@Override
	public void afterRead(final List<String> data) throws Exception {

		String userErrorJson = data.get(0);

		// The string is passed on unchecked; what an empty or unknown value yields depends on
		// swapTransportError.
		TransportError userError = TransportError.swapTransportError(userErrorJson);
		ReceiveController.getInstance().onReceiveTransportError(userError);
	}

}
