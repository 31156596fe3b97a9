/*
 * Dialog button handler bound to an AbandonManager whose click changes no connection or transfer
 * state.
 */
package com.obtatec.dataghost.exchange.mgr;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final AbandonManager owner;

    CancelClickListener(AbandonManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
