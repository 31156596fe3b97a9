/*
 * Dialog button for SendDataActivity whose onClick has an empty body, so pressing it starts no
 * action of its own.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class SendDataNoOpDialogListener implements DialogInterface.OnClickListener {
    final SendDataActivity activity;

    SendDataNoOpDialogListener(SendDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
