/*
 * Click handler that routes a back-button view to the receive activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class ReceiveBackClickListener implements View.OnClickListener {
    final ReceiveDataActivity receiveActivity;

    ReceiveBackClickListener(ReceiveDataActivity receiveActivity1) {
        receiveActivity = receiveActivity1;
    }

    @Override
    public void onClick(View v) {
        receiveActivity.onBackPressed();
    }
}
