/*
 * Runs as a session thread to finish a failed send. It passes the send state's error to the
 * transport listener's onSendDataFailed and then stops output on the send handler.
 */
package com.obtatec.dataghost.sdk;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;

final class StatusUpdateTask extends SessionThread {
	
	final SendController sendController;
	
	StatusUpdateTask(final SendController sendController) {
		super();
		this.sendController = sendController;
	}

	@Override
	public void run() {
		SendProgressListener transportListener = ClientController.getInstance().getTransportListener();
		// With no transport listener set, the failure is not reported, but output is still stopped
		// below.
		if (transportListener != null) {
			transportListener.onSendDataFailed(ConnectionStateManager.getSendState().getSendError());
		}
		// stopOutput is called only when both the send state and its handler are present.
		if (ConnectionStateManager.getSendState() != null && ConnectionStateManager.getSendState().getHandler() != null) {
			ConnectionStateManager.getSendState().getHandler().stopOutput();
		}
	}
}
