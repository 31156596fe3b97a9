/*
 * Click handler that routes a back-button view to the upgrade receive activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class UpgradeReceiveBackListener implements View.OnClickListener {
    final UpgradeReceiveActivity upgradeReceiveActivity;

    UpgradeReceiveBackListener(UpgradeReceiveActivity activity) {
        upgradeReceiveActivity = activity;
    }

    @Override
    public void onClick(View v) {
        upgradeReceiveActivity.onBackPressed();
    }
}
