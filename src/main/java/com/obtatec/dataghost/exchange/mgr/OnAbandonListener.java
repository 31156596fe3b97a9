/*
 * Callback that AbandonManager's abandon dialogs pass on to their confirm-button listeners.
 */
package com.obtatec.dataghost.exchange.mgr;

public interface OnAbandonListener {
    public void onAbandonConnection();
}
