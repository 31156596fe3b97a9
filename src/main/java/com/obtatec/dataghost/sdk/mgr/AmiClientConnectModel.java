/*
 * Holds the state of one client connection: whether a scan or a connect is in progress and which
 * host is targeted. AmiModelManager hands out one instance per session id, and callers change it
 * through the setters.
 */
package com.obtatec.dataghost.sdk.mgr;

import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;

public class AmiClientConnectModel {

    private boolean isScaning = false;
    private boolean isConnecting = false;
    private AmiHostInfo hostInfo = null; 
    
    

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    public AmiHostInfo getHostInfo() {
        return hostInfo;
    }

    public void setHostInfo(AmiHostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public boolean isScaning() {
        return isScaning;
    }

    public void setScaning(boolean isScaning) {
        this.isScaning = isScaning;
    }
    
    
}
