/*
 * Holds the mutable state of the host side of a connection: its connect status and app info, AP
 * error and close status, AP name, the list of users, the user currently being served, private
 * data, and the ready and verified flags. Most fields can be reached under several alias names,
 * each pair reading or writing the same single field, so all aliases of a field always agree.
 * Values change only through setters, and this class has no locking.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.PrivateAppInfo;
import com.obtatec.dataghost.sdk.vo.connect.PrivateDataInfo;

import java.util.ArrayList;
import java.util.List;

public class HostConnectionState {

    /**
     * Not set by the constructor, so null until setConnectInfo or setPrivateAppInfo is called.
     */
    private PrivateAppInfo connectInfo;

    private HostConnectStatus connectStatus;

    private AmiError.APError apError;
    
    private List<AmiUserInfo> users;
    
    /**
     * The value all six user getters below return: getCurrentUser, getRemoteDevice, getUserInfo,
     * getDeviceInfo, getConnectedUser and getHostInfo.
     */
    private AmiUserInfo currentUser = null;
    
    private AmiError.ConnectError connectError;
    
    private ApCloseStatus apCloseStatus;
    
    /**
     * Null until set, either through setApName or setHostName; getApSsid reads the same field.
     */
    private String apName;
    
    private PrivateDataInfo privateData;
    
    /**
     * Starts true, unlike verified, which starts false. It is written by setReady, setPrepared and
     * setReceivePrepared and read by isReady and isRemoteStatusOk, so a call to any of these
     * setters changes what both readers return.
     */
    private boolean ready;
    
    private boolean verified;

    public HostConnectionState() {
        super();
        // users holds the caller's list after setUsers, because the reference is stored and not
        // copied.
        users = new ArrayList<AmiUserInfo>();
        connectStatus = HostConnectStatus.NIL;
        apError = null;
        connectError = null;
        apCloseStatus = ApCloseStatus.NIL;
        privateData = null;
        ready = true;
        verified = false;
    }

    public PrivateAppInfo getConnectInfo() {
        return connectInfo;
    }

    public void setConnectInfo(PrivateAppInfo connectInfo) {
        this.connectInfo = connectInfo;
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

    public List<AmiUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<AmiUserInfo> users) {
        this.users = users;
    }

    public AmiUserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(AmiUserInfo currentUser) {
        this.currentUser = currentUser;
    }

    public AmiError.ConnectError getConnectError() {
        return connectError;
    }

    public void setConnectError(AmiError.ConnectError connectError) {
        this.connectError = connectError;
    }

    public ApCloseStatus getApCloseStatus() {
        return apCloseStatus;
    }

    public void setApCloseStatus(ApCloseStatus apCloseStatus) {
        this.apCloseStatus = apCloseStatus;
    }

    public PrivateDataInfo getPrivateData() {
        return privateData;
    }

    public void setPrivateData(PrivateDataInfo privateData) {
        this.privateData = privateData;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
    

    /**
     * Names the data, sdk and iOS callers use for the fields above.
     */
    public HostConnectStatus getHostConnectStatus() {
        // getHostConnectStatus and getHostStatus, and their two setters, all work on
        // connectStatus, the same field as getConnectStatus and setConnectStatus.
        return connectStatus;
    }

    public HostConnectStatus getHostStatus() {
        return connectStatus;
    }

    public void setHostConnectStatus(HostConnectStatus status) {
        connectStatus = status;
    }

    public void setHostStatus(HostConnectStatus status) {
        connectStatus = status;
    }

    public AmiUserInfo getRemoteDevice() {
        return currentUser;
    }

    public AmiUserInfo getUserInfo() {
        return currentUser;
    }

    public AmiUserInfo getDeviceInfo() {
        return currentUser;
    }

    public AmiUserInfo getConnectedUser() {
        return currentUser;
    }

    /**
     * Despite its name, this returns currentUser, an AmiUserInfo, not connection or AP details.
     */
    public AmiUserInfo getHostInfo() {
        return currentUser;
    }

    public AmiUserInfo getTarget() {
        return currentUser;
    }

    public boolean isRemoteStatusOk() {
        return ready;
    }

    public void setPrepared(boolean prepared) {
        ready = prepared;
    }

    public void setReceivePrepared(boolean prepared) {
        ready = prepared;
    }

    public PrivateAppInfo getPrivateAppInfo() {
        return connectInfo;
    }

    public void setPrivateAppInfo(PrivateAppInfo info) {
        connectInfo = info;
    }

    public void setPrivateDataInfo(PrivateDataInfo info) {
        privateData = info;
    }

    public void setHostName(String name) {
        apName = name;
    }

    public String getApSsid() {
        return apName;
    }

    /**
     * Writes verified, the same flag as setVerified and isVerified; there is no separate connected
     * field.
     */
    public void setConnected(boolean connected) {
        verified = connected;
    }
}
