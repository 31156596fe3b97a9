/*
 * Runs as a session thread to finish a failed receive. It reports the receive state's error to the
 * transport observer's onReceiveDataTotalFailed, then stops input on every protocol handler
 * registered in the receive state.
 */
package com.obtatec.dataghost.sdk;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolHandler;

import java.util.Collection;

final class SyncStateTask extends SessionThread {
	
	final ReceiveController receiveController;
	
	SyncStateTask(final ReceiveController receiveController) {
		super();
		this.receiveController = receiveController;
	}

	@Override
	public void run() {
		ClientController.getInstance().getTransportObserver().onReceiveDataTotalFailed(
				ConnectionStateManager.getReceiveState().getReceiveError());
		// The handlers are stopped only after the failure has been reported, and only when the
		// receive state says handlers exist.
		if (ConnectionStateManager.getReceiveState().hasHandlers()) {
			Collection<ProtocolHandler> socketHandlers = ConnectionStateManager.getReceiveState().getHandlers();
			for (ProtocolHandler handler : socketHandlers) {
				handler.stopInput();
			}
		}
	}
	
}
