/*
 * Contract for bringing the SDK environment up and down, with an enabled check.
 */
package com.obtatec.dataghost.exchange.callback;

public interface ServiceCallback {

    boolean isEnabled();

    void startWifiAp();

    void stopWifiAp();
}
