/*
 * Dialog button handler on the wait-phones screen that opens app-share navigation through
 * gotoAppShareNavi; unlike the quit handler, it does not finish the activity.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class WaitRetryDialogListener implements DialogInterface.OnClickListener {
    WaitRetryDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.gotoAppShareNavi();
    }

    final NatWaitPhonesActivity activity;
}
