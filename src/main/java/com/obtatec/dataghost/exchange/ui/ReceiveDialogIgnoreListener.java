/*
 * Dialog button handler for the receive screen whose click does nothing, so pressing that button
 * changes no transfer state.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class ReceiveDialogIgnoreListener implements DialogInterface.OnClickListener {
    final ReceiveDataActivity receiveActivity;

    ReceiveDialogIgnoreListener(ReceiveDataActivity receiveActivity1) {
        receiveActivity = receiveActivity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
