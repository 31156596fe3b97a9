package com.obtatec.appupgrade.jar.exception;

public class AppUpgradeException extends Exception {

    public AppUpgradeException() {
    }

    public AppUpgradeException(String message) {
        super(message);
    }
}
