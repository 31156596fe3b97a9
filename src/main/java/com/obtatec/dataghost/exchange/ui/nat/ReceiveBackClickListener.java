/*
 * Click handler that routes a view click on the upgrade receive screen to the activity's
 * onBackPressed, so it acts like the back key.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

final class ReceiveBackClickListener implements View.OnClickListener {
    final NatUpgradeReceiveActivity activity;

    ReceiveBackClickListener(NatUpgradeReceiveActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.onBackPressed();
    }
}
