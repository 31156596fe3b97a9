package com.obtatec.appupgrade.jar.exception;

/**
 * The upgrade server could not be reached or did not answer with success.
 */
public class AppUpgradeNetException extends AppUpgradeException {

    public AppUpgradeNetException(String message) {
        super(message);
    }
}
