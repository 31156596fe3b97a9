package com.obtatec.dataghost.sdk.exception;

public class SocketWaitTimeoutException extends Exception {

    private static final long serialVersionUID = 1L;

    public SocketWaitTimeoutException(String message) {
        super(message);
    }
}
