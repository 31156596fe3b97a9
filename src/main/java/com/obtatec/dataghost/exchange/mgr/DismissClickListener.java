/*
 * Dialog button handler bound to an AbandonManager; a click triggers no action of its own.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final AbandonManager owner;

    DismissClickListener(AbandonManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
