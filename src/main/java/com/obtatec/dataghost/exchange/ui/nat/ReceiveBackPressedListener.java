/*
 * Click handler that routes a view click on the receive-data screen to the activity's
 * onBackPressed, so it acts like the back key.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.view.View;

final class ReceiveBackPressedListener implements View.OnClickListener {
    final NatReceiveDataActivity activity;

    ReceiveBackPressedListener(NatReceiveDataActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        activity.onBackPressed();
    }
}
