/*
 * Runs on a session thread once the physical network link to the host exists. It reads the initial
 * remote user info from the hotspot layer and stores that user's IP for other components. It then
 * notifies the client connect manager, sends a connect request to that remote user, and clears the
 * auto connector's friend-phone flag. The logs show the remote info and the local Wi-Fi IP.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.connect.AutoConnector;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.ComponentUtils;
import com.obtatec.dataghost.util.Logger;

final class FetchConnectInfoTask extends SessionThread {
	final ClientConnectManager manager;
	
	FetchConnectInfoTask(ClientConnectManager aManager) {
		this.manager = aManager;
	}

	@Override
	public void run() {
		AmiUserInfo initialRemoteInfo = HotspotController.getInitialRemoteInfo();
		ComponentUtils.setRemoteIp(initialRemoteInfo.getIp());

		Logger.info("获得的初始远程地址信息:" + initialRemoteInfo);
		Logger.info("获得的本地IP地址信息:" + WifiHelper.getLocalIpAddress());
		
		// Goes through the manager singleton rather than the manager passed to the constructor.
		ClientConnectManager.getInstance().onPhysicalNetworkConnected(initialRemoteInfo);
		
		ProtocolSender.sendConnectRequest(initialRemoteInfo);
		AutoConnector.getInstance().setFriendPhone(false);
	}

}
