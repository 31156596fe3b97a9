/*
 * Dialog button handler for the find-phones screen with an empty onClick, so pressing the button
 * runs no code of its own.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class NoOpFindPhonesDialogListener implements DialogInterface.OnClickListener {
    NoOpFindPhonesDialogListener(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }

    final NatFindPhonesActivity activity;
}
