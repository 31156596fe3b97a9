/*
 * Dialog button handler for the receive-data screen with an empty onClick, so pressing that button
 * runs no code of its own.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class NoOpReceiveDataDialogListener implements DialogInterface.OnClickListener {
    final NatReceiveDataActivity activity;

    NoOpReceiveDataDialogListener(NatReceiveDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
