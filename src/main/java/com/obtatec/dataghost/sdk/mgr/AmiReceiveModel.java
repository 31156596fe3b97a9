/*
 * Holds the receiver-side state for one session: the current ReceiveStatus, the packages expected
 * and those received so far, the last transport error, and the set of handlers waiting on
 * transferred data. AmiModelManager creates one instance per session. Callers read and update it
 * through its accessors, and clear() resets only the handler set.
 */
package com.obtatec.dataghost.sdk.mgr;

import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.protocol.BaseProtocolHandler;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * SDK接收端存储状态对象
 */
public class AmiReceiveModel {
    
    /**
     * Starts at NIL and changes only through setReceiveStatus.
     */
    private ReceiveStatus receiveStatus = ReceiveStatus.NIL;
    
    /**
     * This field is public and also exposed through the getter and setter, so both paths reach the
     * same list.
     */
    public List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();
    private List<TransportPackage> receivedtransportPackages = new ArrayList<TransportPackage>();
    
    private AmiError.TransportError transportError = null;
    
    /**
     * Because this is a HashSet, registering an equal handler twice leaves one entry, and a single
     * remove call drops it.
     */
    private HashSet<BaseProtocolHandler> transDataResponseHandlers = new HashSet<BaseProtocolHandler>();

    public void setTransportError(AmiError.TransportError transportError) {
        this.transportError = transportError;
    }
    
    public AmiError.TransportError getTransportError() {
        return this.transportError;
    }

    public List<TransportPackage> getTransportPackages() {
        return transportPackages;
    }
    
    public void setTransportPackages(List<TransportPackage> transportPackages) {
        this.transportPackages = transportPackages;
    }

    public List<TransportPackage> getReceivedtransportPackages() {
        return receivedtransportPackages;
    }
    
    /**
     * The setter swaps the list reference instead of copying, so later setReceivedtransportPackage
     * calls append into the caller's list.
     */
    public void setReceivedtransportPackages(
            List<TransportPackage> receivedtransportPackages) {
        this.receivedtransportPackages = receivedtransportPackages;
    }

    public ReceiveStatus getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(ReceiveStatus receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
    
    /**
     * Despite the setter name, this method appends to the received list. It does not check for
     * duplicates, so adding the same package twice stores it twice.
     */
    public void setReceivedtransportPackage(TransportPackage receivedtransportPackage) {
        this.receivedtransportPackages.add(receivedtransportPackage);
    }
    
    public HashSet<BaseProtocolHandler> getTransDataResponseHandlers() {
        return transDataResponseHandlers;
    }
    
    public void setTransDataResponseHandler(BaseProtocolHandler transDataResponseHandler) {
        this.transDataResponseHandlers.add(transDataResponseHandler);
    }
    
    public void removeTransDataResponseHandler(BaseProtocolHandler transDataResponseHandler) {
        this.transDataResponseHandlers.remove(transDataResponseHandler);
    }
    
    /**
     * Returns false once every registered handler has been removed or clear() has run.
     */
    public boolean hasTransDataResponseHandler() {
        return !this.transDataResponseHandlers.isEmpty();
    }
    
    /**
     * Only the handler set is emptied; the status, the error and both package lists keep their
     * values.
     */
    public void clear() {
        this.transDataResponseHandlers.clear();
    }
}
