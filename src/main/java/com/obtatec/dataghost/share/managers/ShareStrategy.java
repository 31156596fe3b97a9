/*
 * Lifecycle a share method implements; ShareManager calls init, then startShare, and later
 * destroy.
 */
package com.obtatec.dataghost.share.managers;

public interface ShareStrategy {
    void init();

    void destroy();

    void startShare();
}
