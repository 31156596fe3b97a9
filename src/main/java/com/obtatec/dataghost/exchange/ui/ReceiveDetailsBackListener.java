/*
 * Click handler for the back view on the receive details screen that simply finishes that
 * activity.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class ReceiveDetailsBackListener implements View.OnClickListener {
    final ReceiveDetailsActivity receiveDetailsActivity;

    ReceiveDetailsBackListener(ReceiveDetailsActivity activity) {
        receiveDetailsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        receiveDetailsActivity.finish();
    }
}
