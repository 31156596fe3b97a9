/*
 * Click handler that asks the upgrade send activity to exit the transfer through its exitTransfer
 * method.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class UpgradeSendClickListener2 implements View.OnClickListener {
    final UpgradeSendActivity upgradeSendActivity;

    UpgradeSendClickListener2(UpgradeSendActivity activity) {
        upgradeSendActivity = activity;
    }

    @Override
    public void onClick(View v) {
        upgradeSendActivity.exitTransfer();
    }
}
