/*
 * Button of the replace prompt in WaitPhonesActivity; it calls startShareNavi, which opens the app
 * share guide, finishes the activity and resets the connection.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class ShareNaviClickListener implements DialogInterface.OnClickListener {
    final WaitPhonesActivity activity;

    ShareNaviClickListener(WaitPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startShareNavi();
    }
}
