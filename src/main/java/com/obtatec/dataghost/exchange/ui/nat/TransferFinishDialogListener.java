/*
 * Dialog button handler that ends a transfer screen. It finishes the activity, reports the
 * transfer as cancelled, returns to the entrance using the stored context, and releases the
 * transfer, in that order.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.Context;
import android.content.DialogInterface;

final class TransferFinishDialogListener implements DialogInterface.OnClickListener {
    TransferFinishDialogListener(NatBaseTransferActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final void onClick(final DialogInterface dialog, final int which) {
        // finish runs first, yet the later calls still use the activity, since finish only
        // requests closing.
        activity.finish();
        activity.onTransferCancelled();
        activity.backToEntrance(context);
        activity.releaseTransfer();
    }

    final NatBaseTransferActivity activity;
    final Context context;
}
