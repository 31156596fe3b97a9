/*
 * Dismiss callback for the phone-search screen with an empty body, so closing the dialog triggers
 * no further action.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class FindPhonesDismissListener implements DialogInterface.OnDismissListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesDismissListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
