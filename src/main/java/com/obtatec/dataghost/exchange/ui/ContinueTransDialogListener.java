/*
 * Continue button of the replace prompt in WaitPhonesActivity; its empty onClick leaves the
 * activity and the connection unchanged.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class ContinueTransDialogListener implements DialogInterface.OnClickListener {
    final WaitPhonesActivity activity;

    ContinueTransDialogListener(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
