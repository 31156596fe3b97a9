/*
 * Holds the sender-side state for one session: the packages to send, a single request handler and
 * the last transport error. Unlike the receive model, it keeps at most one handler, so setting a
 * new one replaces the previous one. AmiModelManager serves one instance per session id.
 */
package com.obtatec.dataghost.sdk.mgr;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.BaseProtocolHandler;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK发送端存储状态对象
 */
public class AmiSendModel {
    
    private AmiError.TransportError transportError = null;
    
    private BaseProtocolHandler transDataRequestHandler = null;
    /**
     * This field is public and also exposed through the accessors. setTransportPackages swaps the
     * reference instead of copying the list.
     */
    public List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();
    
    public AmiError.TransportError getTransportError() {
        return transportError;
    }
    
    public void setTransportError(AmiError.TransportError transportError) {
        this.transportError = transportError;
    }

    public List<TransportPackage> getTransportPackages() {
        return transportPackages;
    }

    public void setTransportPackages(List<TransportPackage> transportPackages) {
        this.transportPackages = transportPackages;
    }

    public BaseProtocolHandler getTransDataRequestHandler() {
        return transDataRequestHandler;
    }
    
    public void setTransDataRequestHandler(
            BaseProtocolHandler transDataRequestHandler) {
        this.transDataRequestHandler = transDataRequestHandler;
    }
}
