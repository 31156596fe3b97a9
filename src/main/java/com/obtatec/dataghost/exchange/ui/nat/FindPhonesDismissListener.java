/*
 * Dismiss listener for a dialog on the find-phones screen; onDismiss is empty, so dismissing the
 * dialog runs no code here.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

final class FindPhonesDismissListener implements android.content.DialogInterface.OnDismissListener {
    final NatFindPhonesActivity activity;

    FindPhonesDismissListener(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(final DialogInterface dialog) {
    }
}
