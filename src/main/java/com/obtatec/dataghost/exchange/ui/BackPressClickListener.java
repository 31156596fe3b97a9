/*
 * Sends a click on the navigation view to the activity's onBackPressed, so it follows the same
 * disconnect or close rules as the back key.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
    final WaitPhonesActivity activity;

    BackPressClickListener(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onBackPressed();
    }
}
