/*
 * Holds receive-side state on top of BaseTransferModel: a ReceiveStatus starting at NIL, a
 * transport error that stays null until set, and a flag for whether receiving must be started,
 * false by default.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;

/**
 * 接收模型. <br>
 */
public class ReceiveModel extends BaseTransferModel {

    private ReceiveStatus receiveStatus = ReceiveStatus.NIL;
    private AmiError.TransportError transportError = null;
    private boolean isNeedStartReceive = false;

    public ReceiveStatus getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(ReceiveStatus receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public AmiError.TransportError getTransportError() {
        return transportError;
    }

    /**
     * The receiveError argument is stored in the same transportError field that the getter
     * returns.
     */
    public void setTransportError(AmiError.TransportError receiveError) {
        this.transportError = receiveError;
    }

    public boolean isNeedStartReceive() {
        return isNeedStartReceive;
    }

    public void setNeedStartReceive(boolean isNeedStartReceive) {
        this.isNeedStartReceive = isNeedStartReceive;
    }

}
