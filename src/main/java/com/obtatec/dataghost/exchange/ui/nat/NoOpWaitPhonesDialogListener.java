/*
 * Dialog button handler for the wait-phones screen with an empty onClick, so pressing that button
 * runs no code here.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class NoOpWaitPhonesDialogListener implements DialogInterface.OnClickListener {
    NoOpWaitPhonesDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }

    final NatWaitPhonesActivity activity;
}
