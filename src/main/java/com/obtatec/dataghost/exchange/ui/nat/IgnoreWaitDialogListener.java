/*
 * Dialog button handler for the wait-phones screen with an empty onClick, so pressing that button
 * runs no code of its own.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class IgnoreWaitDialogListener implements DialogInterface.OnClickListener {
    IgnoreWaitDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }

    final NatWaitPhonesActivity activity;
}
