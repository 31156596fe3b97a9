/*
 * Stages of sending data; isSending is true for the three stages between NIL and the two end
 * results.
 */
package com.obtatec.dataghost.exchange.model;

public enum SendStatus {
    NIL,
    SEND_PREPARE,
    SENDING_INFO,
    SENDING_DATA,
    SEND_SUCCESS,
    SEND_FAILED;

    public static boolean isSending(SendStatus status) {
        return status == SendStatus.SEND_PREPARE
                || status == SendStatus.SENDING_INFO
                || status == SendStatus.SENDING_DATA;
    }

}
