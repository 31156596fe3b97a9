/*
 * Holds the mutable state of one client-side connection: the peers found by scanning, the peer
 * chosen for connecting, the host's user, the connect status, the last scan and connect errors,
 * scan and retry counters, and a scanning flag. Callers change it through setters, and this class
 * has no locking. Some fields can be reached under a second, alias name (see below), so a write
 * through either name shows up through both.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientConnectionState {

    /**
     * Set to an empty list by the constructor. setPeers stores the caller's list reference, not a
     * copy, so a list mutated after setPeers or after getPeers changes this state directly.
     */
    private List<HostInfo> peers;
    
    private HostInfo connectedPeer;
    
    private AmiUserInfo hostUser;
    
    private ClientConnectStatus connectStatus;
    
    private AmiError.ScanError scanError;
    
    private AmiError.ConnectError connectError;
    
    /**
     * Starts at 0 and changes only through setScanCount; nothing in this class increments it.
     */
    private int scanCount;
    
    /**
     * Also read and written as the reconnect count, so setRetryCount and setReconnectCount
     * overwrite each other.
     */
    private int retryCount;
    
    private boolean scanning;
    
    /**
     * Starts with no peer, no user, status NIL, no errors, zero counts and scanning off; only
     * peers gets an actual object.
     */
    public ClientConnectionState() {
        super();
        peers = new ArrayList<HostInfo>();
        connectedPeer = null;
        hostUser = null;
        connectStatus = ClientConnectStatus.NIL;
        scanError = null;
        connectError = null;
        scanCount = 0;
        retryCount = 0;
        scanning = false;
    }

    public List<HostInfo> getPeers() {
        return peers;
    }

    public void setPeers(List<HostInfo> peers) {
        this.peers = peers;
    }

    public HostInfo getConnectedPeer() {
        return connectedPeer;
    }

    public void setConnectedPeer(HostInfo connectedPeer) {
        this.connectedPeer = connectedPeer;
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

    public AmiUserInfo getHostUser() {
        return hostUser;
    }

    public void setHostUser(AmiUserInfo hostUser) {
        this.hostUser = hostUser;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Names the sdk and iOS callers use for the fields above.
     */
    public ClientConnectStatus getClientConnectStatus() {
        return connectStatus;
    }

    /**
     * Writes the same field as setConnectedPeer.
     */
    public void setHostInfo(HostInfo hostInfo) {
        connectedPeer = hostInfo;
    }

    /**
     * Returns hostUser, the value set by setHostUser or setClientHost, not an entry from peers.
     */
    public AmiUserInfo getPeer() {
        return hostUser;
    }

    public void setClientHost(AmiUserInfo user) {
        hostUser = user;
    }

    public int getReconnectCount() {
        return retryCount;
    }

    public void setReconnectCount(int count) {
        retryCount = count;
    }
}
