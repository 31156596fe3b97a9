/*
 * Negative button of the disconnect confirmation in WaitPhonesActivity; its empty onClick leaves
 * the connection as it is.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class CancelDisconnectListener implements DialogInterface.OnClickListener {
    final WaitPhonesActivity activity;

    CancelDisconnectListener(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
