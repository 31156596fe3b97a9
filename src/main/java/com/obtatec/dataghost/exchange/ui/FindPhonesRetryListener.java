/*
 * Dialog button handler that sends the user to the app-share guide through the phone-search
 * activity and changes nothing else.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class FindPhonesRetryListener implements DialogInterface.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesRetryListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        findPhonesActivity.startAppShareNavi();
    }
}
