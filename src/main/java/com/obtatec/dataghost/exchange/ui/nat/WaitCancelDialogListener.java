/*
 * Dialog button handler on the wait-phones screen that opens app-share navigation through
 * gotoAppShareNavi and leaves the waiting screen open.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class WaitCancelDialogListener implements DialogInterface.OnClickListener {
    WaitCancelDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.gotoAppShareNavi();
    }

    final NatWaitPhonesActivity activity;
}
