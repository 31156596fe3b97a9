/*
 * Dialog button handler for the upgrade receive screen whose click does nothing, so pressing that
 * button leaves the receive running.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class UpgradeReceiveDialogIgnoreListener implements DialogInterface.OnClickListener {
    final UpgradeReceiveActivity upgradeReceiveActivity;

    UpgradeReceiveDialogIgnoreListener(UpgradeReceiveActivity activity) {
        upgradeReceiveActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
