/*
 * Dialog button handler that abandons the pending client connection through the phone-search
 * activity, then finishes that activity.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;

final class FindPhonesExitListener implements DialogInterface.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesExitListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        findPhonesActivity.abandonClientConnect();
        findPhonesActivity.finish();
    }
}
