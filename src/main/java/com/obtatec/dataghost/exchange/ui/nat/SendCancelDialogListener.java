/*
 * Dialog button handler on the send screen that cancels sending by reporting a Send_Cancel
 * transport error to the send manager. It does not close or navigate anything itself.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.sdk.env.AmiError;

final class SendCancelDialogListener implements DialogInterface.OnClickListener {
    final NatSendDataActivity activity;

    SendCancelDialogListener(NatSendDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        SendManager.getInstance().sendError(AmiError.TransportError.Send_Cancel);
    }
}
