/*
 * Click handler on the receive-data screen that forwards every click to the activity's
 * onDetailsButtonClick, ignoring which view was clicked.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

final class ReceiveButtonListener implements View.OnClickListener {
    final NatReceiveDataActivity activity;

    ReceiveButtonListener(NatReceiveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDetailsButtonClick();
    }
}
