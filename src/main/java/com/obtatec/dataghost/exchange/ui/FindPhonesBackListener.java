/*
 * Click handler that routes a back-button view to the phone-search activity's onBackPressed, so it
 * acts like the system back key.
 */
package com.obtatec.dataghost.exchange.ui;

import android.view.View;

final class FindPhonesBackListener implements View.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesBackListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        findPhonesActivity.onBackPressed();
    }
}
