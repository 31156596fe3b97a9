/*
 * Dialog button handler that treats the press as a back action on the wait-phones screen by
 * calling the activity's onBackPressed.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class WaitBackDialogListener implements DialogInterface.OnClickListener {
    WaitBackDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.onBackPressed();
    }

    final NatWaitPhonesActivity activity;
}
