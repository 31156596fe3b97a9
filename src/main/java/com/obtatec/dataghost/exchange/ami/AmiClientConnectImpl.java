/*
 * Connects this device as a client through the Ami SDK. Commands such as scanning, connecting and
 * stopping go straight to the AmiClientConnection singleton, while SDK events return through
 * clientConnectListener and are forwarded to ClientConnectManager. startClient must register that
 * listener before the SDK begins, or early events would not reach the manager. Only scan failures
 * are filtered here.
 */
package com.obtatec.dataghost.exchange.ami;

import com.obtatec.dataghost.exchange.itf.IClientConnect;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.SDKConfig;
import com.obtatec.dataghost.exchange.model.ClientConnectModel;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.AmiClientConnection;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiClientConnectListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.util.List;

public class AmiClientConnectImpl implements IClientConnect {

	private static AmiClientConnectImpl instance = null;

	private AmiClientConnectImpl() {
	}

	public static AmiClientConnectImpl getInstance() {
		if (instance == null) {
			instance = new AmiClientConnectImpl();
		}
		return instance;
	}

	/**
	 * One listener per instance, so every startClient registers the same object; each callback
	 * forwards its arguments unchanged to the matching ClientConnectManager handler.
	 */
	private IAmiClientConnectListener clientConnectListener = new IAmiClientConnectListener() {
		@Override
		public void onScanResult(List<AmiHostInfo> hostInfoList) {
			ClientConnectManager.getInstance().handleScanResult(hostInfoList);
		}

		@Override
		public void onScanFailed(AmiError.ScanError scanError) {
			ClientConnectModel clientConnectModel = ModelManager.getClientConnectModel();
			// Wi-Fi being closed while scanning does not stop the scan, so it is ignored
			if (AmiError.ScanError.Wifi_Closed == scanError && clientConnectModel.getConnectStatus() == ClientConnectStatus.SCANNING) {
				LogUtil.w("扫描的时候wifi关闭了，并不影响扫描，不做任何处理 ");
			} else {
				// Every other scan error, and a Wi-Fi close reported while the model is in any
				// state other than SCANNING, reaches the manager.
				ClientConnectManager.getInstance().handleScanFailed(scanError);
			}
		}

		@Override
		public void onNetWorkConnectSuccess(AmiUserInfo userInfo) {
			ClientConnectManager.getInstance().handleNetWorkConnectSuccess(userInfo);
		}

		@Override
		public void onRemoteUserDetected(AmiUserInfo userInfo) {
			ClientConnectManager.getInstance().handleRemoteUserDetected(userInfo);
		}

		@Override
		public void onUserConnectSuccess() {
			ClientConnectManager.getInstance().handleUserConnectSuccess();
		}

		@Override
		public void onUserConnectFailed(AmiError.ConnectError connectError) {
			ClientConnectManager.getInstance().handleUserConnectFailed(connectError);
		}

	};

	@Override
	public void startClient() {
		// Registered before startClient so events raised while the client starts are already
		// routed to ClientConnectManager.
		AmiListenerRegister.getInstance().setClientConnectListener(clientConnectListener);
		AmiClientConnection.getInstance().startClient();
	}

	@Override
	public void startScanAps() {
		// Uses the same SDKConfig prefix that AmiHostConnectImpl.createAP puts in front of its
		// access point name, so both sides agree on it.
		AmiClientConnection.getInstance().startScanAps(SDKConfig.getWifiApPrefix());
	}

	@Override
	public void stopScanAps() {
		AmiClientConnection.getInstance().stopScanAps();
	}

	@Override
	public void connectToHost(AmiHostInfo hostInfo) {
		AmiClientConnection.getInstance().connect(hostInfo);
	}

	@Override
	public void changeLocalConnect(AmiError.ConnectError connectError) {
		AmiClientConnection.getInstance().changeLocalConnect(connectError);
	}

	@Override
	public void changeRemoteConnect(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
		AmiClientConnection.getInstance().changeRemoteConnect(userInfo, connectError);
	}

	@Override
	public void stopClient() {
		AmiClientConnection.getInstance().stopClient();
	}

}
