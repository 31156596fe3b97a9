package com.obtatec.dataghost.sdk.exception;

public class BreakAndRetryException extends Exception {

    private static final long serialVersionUID = 1L;

    public BreakAndRetryException(String message) {
        super(message);
    }
}
