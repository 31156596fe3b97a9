/*
 * Waits 200 seconds, then reports Client_ConnectAP_Failed to the scan listener if the shared
 * connection state still says connecting. If that state has already left connecting, nothing is
 * reported.
 */
package com.obtatec.dataghost.sdk;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;

final class ConnectTimeoutTask implements Runnable {
	
	final ClientWifiConnector clientWifiConnector;
	
	ConnectTimeoutTask(final ClientWifiConnector clientWifiConnector) {
		this.clientWifiConnector = clientWifiConnector;
	}

	@Override
	public void run() {
		try {
			// 200000 ms is 200 seconds; an interrupt ends the sleep early and is swallowed, so the
			// check then runs at once.
			Thread.sleep(200000L);
		} catch (Exception e) {
		}
		// 200s未完成WiFi热点直连，就提示连接失败
		if (ConnectionStateManager.getConnectState().isConnecting()) {
			ClientController.getInstance().getScanListener()
					.onBusinessConnectFailed(AmiError.ConnectError.Client_ConnectAP_Failed);
		}
	}
}
