/*
 * Dialog button handler on the receive-data screen that calls the activity's cancelReceive.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class ReceiveRetryDialogListener implements DialogInterface.OnClickListener {
    final NatReceiveDataActivity activity;

    ReceiveRetryDialogListener(NatReceiveDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirming stops the receive through the activity.
     */
    public final void onClick(final DialogInterface dialog, final int which) {
        // The button index is never checked, so any button wired to this listener cancels the
        // receive.
        activity.cancelReceive();
    }
}
