/*
 * Scan callbacks: users found during the scan arrive one at a time through onUserFound, hosts
 * arrive as a HostInfo list through onScanResult, and the scan ends in onScanFinished or in
 * onScanFailed with a ScanError.
 */
package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.env.AmiError.ScanError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

import java.util.List;

public interface ScanListener {
	
	/** 扫描成功结束 */
	void onScanFinished();
	
	/** 扫描过程失败 */
	void onScanFailed(ScanError error);

	/** 扫描过程中发现用户 */
	void onUserFound(AmiUserInfo userInfo);
	
	/** 连接成功后，远程用户信息 */
	void onUserSelected(AmiUserInfo userInfo);
	
	void onScanResult(List<HostInfo> result);

	void onConnectFailed(ConnectError reason);
}
