/*
 * Callback contract through which share strategies report a share result and say that sharing
 * stopped.
 */
package com.obtatec.dataghost.share.managers;

public interface ShareListener {
    void onShareResult(String address, boolean success);

    void onShareStopped();
}
