/*
 * Click handler that passes the button click to the upgrade receive activity's onPrimaryAction.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class UpgradeReceiveClickListener implements View.OnClickListener {
    final UpgradeReceiveActivity upgradeReceiveActivity;

    UpgradeReceiveClickListener(UpgradeReceiveActivity activity) {
        upgradeReceiveActivity = activity;
    }

    @Override
    public void onClick(View v) {
        upgradeReceiveActivity.onPrimaryAction();
    }
}
