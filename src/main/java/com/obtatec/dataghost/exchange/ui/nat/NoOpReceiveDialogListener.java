/*
 * Dialog button handler for the upgrade receive screen with an empty onClick, so pressing the
 * button runs no code here.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class NoOpReceiveDialogListener implements DialogInterface.OnClickListener {
    final NatUpgradeReceiveActivity activity;

    NoOpReceiveDialogListener(NatUpgradeReceiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
    }
}
