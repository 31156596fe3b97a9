/*
 * Holds send-side transfer state on top of BaseTransferModel: a SendStatus and a
 * HeartbeatDetectStatus, both starting at NIL, and a transport error that is null until set.
 */
package com.obtatec.dataghost.exchange.model;

import com.obtatec.dataghost.sdk.env.AmiError;

/**
 * 发送模型. <br>
 */
public class SendModel extends BaseTransferModel {

    private SendStatus sendStatus = SendStatus.NIL;
    private HeartbeatDetectStatus heartbeatDetectStatus = HeartbeatDetectStatus.NIL;
    private AmiError.TransportError transportError = null;

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public AmiError.TransportError getTransportError() {
        return transportError;
    }

    public void setTransportError(AmiError.TransportError sendError) {
        this.transportError = sendError;
    }

    public HeartbeatDetectStatus getHeartbeatDetectStatus() {
        return heartbeatDetectStatus;
    }

    public void setHeartbeatDetectStatus(HeartbeatDetectStatus heartbeatDetectStatus) {
        this.heartbeatDetectStatus = heartbeatDetectStatus;
    }
    
    /**
     * True only when the status is SENDING_DATA and no transport error is recorded; an error set
     * while sending makes this false even though the status is unchanged.
     */
    public boolean isSendingData(){
        return (sendStatus == SendStatus.SENDING_DATA && transportError == null);
    }
}
