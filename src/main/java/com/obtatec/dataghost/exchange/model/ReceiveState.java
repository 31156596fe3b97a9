/*
 * Tracks the state of a data receive on top of TransferModel: a receive status, the last transport
 * error, whether the receive has finished, and a flag saying a receive has started but its screen
 * has not been opened yet. The constructor sets the status to NIL, the error to null and finished
 * to false. receiveStartPending is not set there, so Java gives it its default of false.
 * isPendingReceiveStart and setPendingReceiveStart read and write the same flag as the
 * ReceiveStartPending accessors.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;

/**
 * 数据接收过程中状态标示
 * 
 */
public class ReceiveState extends TransferModel {

    /**
     * 接收状态
     */
    private ReceiveStatus receiveStatus;
    
    /**
     * 传输错误码
     */
    private AmiError.TransportError transportError;
    
    /**
     * 接收是否结束
     */
    private boolean finished;

    /**
     * Receiving has begun and the receive screen has not been opened for it yet.
     */
    private boolean receiveStartPending;

    public ReceiveState() {
        super();
        receiveStatus = ReceiveStatus.NIL;
        transportError = null;
        finished = false;
    }

    public ReceiveStatus getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(ReceiveStatus receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public AmiError.TransportError getTransportError() {
        return transportError;
    }

    public void setTransportError(AmiError.TransportError transportError) {
        this.transportError = transportError;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isReceiveStartPending() {
        return receiveStartPending;
    }

    public void setReceiveStartPending(boolean receiveStartPending) {
        this.receiveStartPending = receiveStartPending;
    }

    /**
     * Names the iOS screen uses for the pending flag.
     */
    public boolean isPendingReceiveStart() {
        return receiveStartPending;
    }

    public void setPendingReceiveStart(boolean pending) {
        receiveStartPending = pending;
    }
}
