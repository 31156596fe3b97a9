/*
 * Dialog button handler for the phone-search screen whose click does nothing, so pressing that
 * button changes no state.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class FindPhonesNoopDialogListener implements DialogInterface.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesNoopDialogListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
