/*
 * Sends clicks on its view to SendDataActivity.onStopButtonClick, the same target as
 * SendDataActionClickListener.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class SendDataClickListener implements View.OnClickListener {
    final SendDataActivity activity;

    SendDataClickListener(SendDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onStopButtonClick();
    }
}
