/*
 * Stops the client side of an exchange on a session thread. The steps depend on the client model's
 * current connection status, and a common teardown follows in every case.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolClient;
import com.obtatec.dataghost.util.Logger;

final class StopClientTask extends SessionThread {
	final ClientConnectManager manager;
	
	StopClientTask(ClientConnectManager aManager) {
		this.manager = aManager;
	}
	
	@Override
	public void run() {
		// While scanning or idle nothing is connected yet, so the status is forced to NIL and only
		// the scan is stopped.
		if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.SCANNING 
				|| ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.NIL) {
			ModelRegistry.getClientModel().setConnectStatus(ClientConnectStatus.NIL);
			
			manager.stopScan();
			
		} else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED) {
			// When connected, the abandon result is first applied locally and then reported to the
			// host user, both with Client_User_Abandoned.
			Logger.info("client_tag", "开始关闭Client本地连接");
			
			manager.onClientConnectResult(AmiError.ConnectError.Client_User_Abandoned);
			
			Logger.info("client_tag", "开始关闭Client远程连接");
			
			manager.notifyRemoteConnectResult(ModelRegistry.getClientModel().getHostUser(), AmiError.ConnectError.Client_User_Abandoned);
			
		} else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_FAILED
				&& ModelRegistry.getClientModel().getConnectError() == AmiError.ConnectError.Either_DisConnect) {
			// Only a failure caused by Either_DisConnect closes the protocol connection here;
			// other failure errors and other statuses go straight to the common teardown.
			Logger.info("Client network error - 开始关闭Client远程连接");
			
			ProtocolClient.closeConnection();
			
		}
		
		// Common teardown for every status: disconnect through the manager's connection helper,
		// clear the SDK bus and every model, then post C_STOP_CLIENT.
		Logger.info("client_tag", "Client停止");
		manager.connectionHelper.disconnectClient();
		
		ExchangeSdkManager.getInstance().bus().clear();
		// Models are cleared only after the branches above have read the status, error and host
		// user from them.
		ModelRegistry.clearAll();
		
		MessageDispatcher.post(ExMessage.C_STOP_CLIENT);
	}

}
