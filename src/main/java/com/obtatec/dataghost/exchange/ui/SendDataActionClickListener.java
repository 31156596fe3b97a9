/*
 * Sends clicks on its view to SendDataActivity.onStopButtonClick, the same target as
 * SendDataClickListener.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class SendDataActionClickListener implements View.OnClickListener {
    final SendDataActivity activity;

    SendDataActionClickListener(SendDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onStopButtonClick();
    }
}
