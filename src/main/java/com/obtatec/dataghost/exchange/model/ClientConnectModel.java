/*
 * Holds the client side of a connection attempt: the hosts found by scanning, the host joined, the
 * remote user, the connection status, the last scan and connect errors, and counts of rescans and
 * reconnects. It has no logic; each setter stores the given value and each getter returns the
 * stored one.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientConnectModel {
	// 可用的HostInfo列表
	private List<AmiHostInfo> avaiHostInfoList = new ArrayList<AmiHostInfo>();
	// 已连接成功的HostIno
	private AmiHostInfo hostInfo = null;
	// 已连接的RemoteUser
	private AmiUserInfo remoteUserInfo = null;
	// 连接的状态
	private ClientConnectStatus connectStatus = ClientConnectStatus.NIL;
	// 扫描的错误状态
	private AmiError.ScanError scanError = null;
	// 连接的错误状态
	private AmiError.ConnectError connectError = null;
	// 重新扫描的次数
	private int reScanTimes = 0;
	// 记录重新连接的次数
	private int reConnectTimes = 0; 
	
	/**
	 * Returns the model's own list, so a caller that adds to it changes the model; it starts
	 * empty.
	 */
	public List<AmiHostInfo> getAvaiHostInfoList() {
		return avaiHostInfoList;
	}
	/**
	 * Stores the given list itself, replacing the previous one.
	 */
	public void setAvaiHostInfoList(List<AmiHostInfo> avaiHostInfoList) {
		this.avaiHostInfoList = avaiHostInfoList;
	}
	public AmiHostInfo getHostInfo() {
		return hostInfo;
	}
	public void setHostInfo(AmiHostInfo hostInfo) {
		this.hostInfo = hostInfo;
	}	

	public ClientConnectStatus getConnectStatus() {
		return connectStatus;
	}
	public void setConnectStatus(ClientConnectStatus connectStatus) {
		this.connectStatus = connectStatus;
	}
	public AmiError.ScanError getScanError() {
		return scanError;
	}
	public void setScanError(AmiError.ScanError scanError) {
		this.scanError = scanError;
	}
	public AmiError.ConnectError getConnectError() {
		return connectError;
	}
	public void setConnectError(AmiError.ConnectError connectError) {
		this.connectError = connectError;
	}
	public AmiUserInfo getRemoteUserInfo() {
		return remoteUserInfo;
	}
	public void setRemoteUserInfo(AmiUserInfo remoteUserInfo) {
		this.remoteUserInfo = remoteUserInfo;
	}
	
	public int getReScanTimes() {
		return reScanTimes;
	}
	/**
	 * Nothing here increments the counters; callers read, add one and write back.
	 */
	public void setReScanTimes(int reScanTimes) {
		this.reScanTimes = reScanTimes;
	}
	
	public int getReConnectTimes() {
		return reConnectTimes;
	}
	public void setReConnectTimes(int reConnectTimes) {
		this.reConnectTimes = reConnectTimes;
	} 
}
