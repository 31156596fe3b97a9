/*
 * Dialog button handler on the wait-phones screen. It starts an upgrade for the host model's
 * current user, opens the upgrade send screen with isNewPhone set to false, and finishes the
 * waiting screen.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.DialogInterface;
import android.content.Intent;

import com.obtatec.dataghost.exchange.model.ModelRegistry;

final class UpgradeDialogListener implements DialogInterface.OnClickListener {
    final NatWaitPhonesActivity activity;

    UpgradeDialogListener(NatWaitPhonesActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        activity.startUpgrade(ModelRegistry.getHostModel().getCurrentUser());
        Intent intent = new Intent(activity, NatUpgradeSendActivity.class);
        intent.putExtra("isNewPhone", false);
        activity.startActivity(intent);
        activity.finish();
    }
}
