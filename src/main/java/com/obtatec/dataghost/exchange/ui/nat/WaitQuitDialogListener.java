/*
 * Dialog button handler that opens app-share navigation and then finishes the wait-phones screen,
 * so the waiting screen does not stay in the back stack.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class WaitQuitDialogListener implements DialogInterface.OnClickListener {
    WaitQuitDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.gotoAppShareNavi();
        activity.finish();
    }

    final NatWaitPhonesActivity activity;
}
