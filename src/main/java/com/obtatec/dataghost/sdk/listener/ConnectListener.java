/*
 * Callbacks for a connection, where the Wi-Fi link and the remote device each report connecting
 * and disconnecting separately. Failures arrive as a ConnectError, or as an APError for the access
 * point.
 */
package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError.APError;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public interface ConnectListener {
	
	/** 正在连接的状态 */
	void onConnecting();
	
	/** 连接WiFi成功 */
	void onConnected();
	
	/** 连接成功 */
	void onDeviceConnected(AmiUserInfo userInfo);
	
	/** 连接断开 */
	void onDeviceDisconnected(AmiUserInfo userInfo);

	/** WiFi 断开 */
	void onDisconnected();
	
	/** 连接出错 */
	void onConnectError(ConnectError reason);
	
	void onApFailed(APError reason);
}
