/*
 * Confirm handler with the same behaviour as ConfirmAbandonClickListener: a click abandons by role
 * through the owner, then tells the optional callback.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.DialogInterface;

final class ConfirmAbandonDialogListener implements DialogInterface.OnClickListener {

    final AbandonManager owner;
    final OnAbandonListener callback;

    ConfirmAbandonDialogListener(AbandonManager owner, OnAbandonListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.abandonByRole();
        // A null callback is skipped; the abandon has already run.
        if (callback != null) {
            callback.onAbandonConnection();
        }
    }

}
