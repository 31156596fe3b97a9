/*
 * Holds the host side of a connection: the hotspot name with its error and close status, the
 * connection status and error, the connected remote user and those still pending, the remote
 * side's private data and private app info, and whether the remote side can receive. Every member
 * is a plain getter or setter that stores or returns a value without checks.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.PrivateAppInfo;
import com.obtatec.dataghost.sdk.vo.connect.PrivateDataInfo;

import java.util.ArrayList;
import java.util.List;

public class HostConnectModel { 
    /**
     * Null until a remote user is set.
     */
    private AmiUserInfo remoteUserInfo = null;
    /**
     * Starts as an empty list; the getter hands out this same list, so callers adding pending
     * users change the model directly.
     */
    private List<AmiUserInfo> pendingRemoteUserInfoList = new ArrayList<AmiUserInfo>();
    // 热点名称  
    private String ApName;
    // 连接的状态
    private HostConnectStatus connectStatus = HostConnectStatus.NIL;
    // 热点的错误状态
    private AmiError.APError apError = null;
    // 连接的错误状态
    private AmiError.ConnectError connectError = null;
    // 热点关闭状态
    private ApCloseStatus apStatus = ApCloseStatus.NIL;
	private PrivateDataInfo remotePrivateDataInfo = null;
    /**
     * Starts true, so the remote side counts as able to receive until a caller sets it false.
     */
    private boolean isRemoteCanReceive = true;
    /**
     * No initializer, so this stays null until setRemotePrivateAppInfo is called.
     */
    private PrivateAppInfo remotePrivateAppInfo;
   
    public PrivateAppInfo getRemotePrivateAppInfo() {
		return remotePrivateAppInfo;
	}
	/**
	 * The parameter name differs, but the value is stored as the remote private app info.
	 */
	public void setRemotePrivateAppInfo(PrivateAppInfo privateAppInfoForTransport) {
		remotePrivateAppInfo = privateAppInfoForTransport;
	}
	public HostConnectStatus getConnectStatus() {
		return connectStatus;
	}
	public void setConnectStatus(HostConnectStatus connectStatus) {
		this.connectStatus = connectStatus;
	}
	public AmiError.APError getApError() {
		return apError;
	}
	public void setApError(AmiError.APError apError) {
		this.apError = apError;
	}
	public List<AmiUserInfo> getPendingRemoteUserInfoList() {
		return pendingRemoteUserInfoList;
	}
	public void setPendingRemoteUserInfoList(List<AmiUserInfo> pendingRemoteUserInfoList) {
		this.pendingRemoteUserInfoList = pendingRemoteUserInfoList;
	}
	public AmiUserInfo getRemoteUserInfo() {
		return remoteUserInfo;
	}
	public void setRemoteUserInfo(AmiUserInfo remoteUserInfo) {
		this.remoteUserInfo = remoteUserInfo;
	}
	public AmiError.ConnectError getConnectError() {
		return connectError;
	}
	public void setConnectError(AmiError.ConnectError connectError) {
		this.connectError = connectError;
	}
	public ApCloseStatus getApStatus() {
		return apStatus;
	}
	public void setApStatus(ApCloseStatus apStatus) {
		this.apStatus = apStatus;
	}

	public PrivateDataInfo getRemotePrivateDataInfo() {
		return remotePrivateDataInfo;
	}

	public void setRemotePrivateDataInfo(PrivateDataInfo remotePrivateDataInfo) {
		this.remotePrivateDataInfo = remotePrivateDataInfo;
	}
	public boolean isRemoteCanReceive() {
		return isRemoteCanReceive;
	}
	public void setRemoteCanReceive(boolean isRemoteCanReceive) {
		this.isRemoteCanReceive = isRemoteCanReceive;
	}
	public String getApName() {
		return ApName;
	}
	/**
	 * Stores into the ApName field, whose capital first letter differs from the parameter's.
	 */
	public void setApName(String apName) {
		ApName = apName;
	}
}
