/*
 * Upgrade button of the upgrade prompt: it starts the upgrade sending thread, opens
 * UpgradeSendActivity with isNewPhone set to false, and finishes WaitPhonesActivity.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class UpgradeDialogListener implements DialogInterface.OnClickListener {
    final WaitPhonesActivity activity;

    UpgradeDialogListener(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The task is started first, so sending is already requested before the screen changes.
        activity.startUpgradeTask();
        Intent intent = new Intent(activity, UpgradeSendActivity.class);
        intent.putExtra("isNewPhone", false);
        activity.startActivity(intent);
        activity.finish();
    }
}
