/*
 * Sends clicks on its view to UpgradeSendActivity.exitTransfer.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class UpgradeSendClickListener implements View.OnClickListener {
    final UpgradeSendActivity activity;

    UpgradeSendClickListener(UpgradeSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitTransfer();
    }
}
