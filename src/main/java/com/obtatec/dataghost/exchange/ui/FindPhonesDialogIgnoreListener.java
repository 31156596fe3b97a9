/*
 * Dialog button handler for the phone-search screen whose click does nothing, so pressing that
 * button changes no connection state.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class FindPhonesDialogIgnoreListener implements DialogInterface.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesDialogIgnoreListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
