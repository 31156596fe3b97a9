/*
 * Confirm button handler: a click has the owning AbandonManager abandon according to the current
 * role, then notifies the optional callback.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.DialogInterface;

final class ConfirmAbandonClickListener implements DialogInterface.OnClickListener {

    final AbandonManager owner;
    final OnAbandonListener callback;

    ConfirmAbandonClickListener(AbandonManager owner, OnAbandonListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.abandonByRole();
        // The callback may be null; the abandon step runs either way.
        if (callback != null) {
            callback.onAbandonConnection();
        }
    }

}
