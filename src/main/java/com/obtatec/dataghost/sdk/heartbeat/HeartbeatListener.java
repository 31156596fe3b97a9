/*
 * Callback run once a connection break is detected; ConnectBreakListener implements it.
 */
package com.obtatec.dataghost.sdk.heartbeat;

public interface HeartbeatListener {
    public void onConnectBreak();
}
