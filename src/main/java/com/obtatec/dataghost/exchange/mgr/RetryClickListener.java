/*
 * Dialog button handler that, on click, asks the owning AbandonManager to cancel the current
 * transfer.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

    final AbandonManager owner;

    RetryClickListener(AbandonManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancelTransfer();
    }

}
