/*
 * Adds sender state to TransferModel: the send stage, the heartbeat detection state and the last
 * transport error. Two getter/setter pairs read and write the same heartbeat field.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError.TransportError;

public class SendTransferModel extends TransferModel {

    private SendStatus sendStatus = SendStatus.NIL;
    private HeartbeatDetectStatus heartbeatStatus = HeartbeatDetectStatus.NIL;
    private TransportError transportError = null;

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public TransportError getTransportError() {
        return transportError;
    }

    public void setTransportError(TransportError transportError) {
        this.transportError = transportError;
    }

    public HeartbeatDetectStatus getHeartbeatStatus() {
        return heartbeatStatus;
    }

    public void setHeartbeatStatus(HeartbeatDetectStatus heartbeatStatus) {
        this.heartbeatStatus = heartbeatStatus;
    }

    /**
     * True only in the SENDING_DATA stage while no transport error is stored; isConnected returns
     * the same value.
     */
    public boolean isSendingData() {
        return sendStatus == SendStatus.SENDING_DATA &&
            transportError == null;
    }


    /**
     * Names the data and sdk callers use for the values above.
     */
    public boolean isConnected() {
        return isSendingData();
    }

    public HeartbeatDetectStatus getDetectStatus() {
        return heartbeatStatus;
    }

    public void setHeartbeatDetectStatus(HeartbeatDetectStatus status) {
        heartbeatStatus = status;
    }
}
