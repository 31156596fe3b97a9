/*
 * Stages of receiving data, from default through preparation, info and data to success or failure.
 * The static helpers group the stages into receiving, finished and failed.
 */
package com.obtatec.dataghost.exchange.model;

public enum ReceiveStatus {

    NIL,
    RECEIVE_PREPARE,     //准备发送数据，等待清理类型
    RECEIVING_INFO,
    PREPARE_RECEIVE_DATA,   //准备接收数据
    RECEIVING_DATA,
    RECEIVE_SUCCESS,
    RECEIVE_FAILED;

    /**
     * PREPARE_RECEIVE_DATA and NIL are in neither this set nor the finished set, so both helpers
     * return false for them.
     */
    public static boolean isReceiving(ReceiveStatus status) {
        return status == ReceiveStatus.RECEIVE_PREPARE
                || status == ReceiveStatus.RECEIVING_INFO
                || status == ReceiveStatus.RECEIVING_DATA;
    }

    public static boolean isReceiveFinished(ReceiveStatus status) {
        return status == ReceiveStatus.RECEIVE_SUCCESS
                || status == ReceiveStatus.RECEIVE_FAILED;

    }
    public static boolean isReceiveFailed(ReceiveStatus status){
        return status == ReceiveStatus.RECEIVE_FAILED;
    }


}
