/*
 * Dialog button handler that leaves a transfer screen: it finishes the activity, runs its finish
 * hook, resets the global role to unassigned, opens the entrance screen and then runs the exit
 * callback.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.ui.nat.NatEntranceActivity;

final class BaseTransferExitListener implements DialogInterface.OnClickListener {
    final BaseTransferActivity baseTransferActivity;
    final Context context;

    BaseTransferExitListener(BaseTransferActivity activity, Context context2) {
        baseTransferActivity = activity;
        context = context2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        baseTransferActivity.finish();
        baseTransferActivity.onFinishHook();
        // The role is cleared before the entrance screen starts, so that screen opens with no role
        // left over from the transfer.
        DataGhostEnv.setRole(DataGhostEnv.DataGhostRole.UnAssign);
        baseTransferActivity.startActivity(new Intent(context, NatEntranceActivity.class));
        baseTransferActivity.onTransferExit();
    }
}
