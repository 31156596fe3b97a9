/*
 * Confirms cancelling a send: it reports Send_Cancel through SendManager.sendError, finishes
 * SendDataActivity, then resets the host connection.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.sdk.env.AmiError.TransportError;

final class SendCancelDialogListener implements DialogInterface.OnClickListener {
    final SendDataActivity activity;

    SendCancelDialogListener(SendDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cancel is reported while the connection still exists, before the reset below.
        SendManager.getInstance().sendError(TransportError.Send_Cancel);
        activity.finish();
        HostConnectManager.getInstance().resetConnection();
    }
}
