package com.obtatec.appupgrade.jar;

/**
 * A running part of the upgrade (check, download or install) that the caller may stop.
 */
public interface IManager {
    void cancel();
}
