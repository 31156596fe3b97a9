/*
 * Sends clicks on its view to ReceiveDataActivity.onStatusButtonClick.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class ReceiveDataClickListener implements View.OnClickListener {
    final ReceiveDataActivity activity;

    ReceiveDataClickListener(ReceiveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onStatusButtonClick();
    }
}
