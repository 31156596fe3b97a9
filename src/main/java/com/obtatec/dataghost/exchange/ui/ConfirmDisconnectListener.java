/*
 * Positive button of the disconnect confirmation: it resets the host connection, then shows
 * WaitPhonesActivity's non-cancelable dialog that waits for the AP to close.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.HostConnectManager;

final class ConfirmDisconnectListener implements DialogInterface.OnClickListener {
    final WaitPhonesActivity activity;

    ConfirmDisconnectListener(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HostConnectManager.getInstance().resetConnection();
        activity.showWaitingApClosing();
    }
}
