package com.obtatec.appupgrade.jar.exception;

public class AppUpgradeRuntimeException extends RuntimeException {

    public AppUpgradeRuntimeException(String message) {
        super(message);
    }
}
