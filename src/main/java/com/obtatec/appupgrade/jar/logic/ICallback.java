package com.obtatec.appupgrade.jar.logic;

/**
 * Every manager reports a failure with one of the library's error codes.
 */
public interface ICallback {
    void onError(int errorCode);
}
