/*
 * Declares the init, startShare and destroy lifecycle of a sharing mechanism.
 */
package com.obtatec.dataghost.share.managers;

public interface IShare {
    public void init();
    public void startShare();
    public void destroy();
}
