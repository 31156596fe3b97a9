/*
 * Dialog button handler that starts the activity's background task, opens the upgrade send screen
 * with isNewPhone set to true, and closes the phone-search screen.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class FindPhonesUpgradeListener implements DialogInterface.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesUpgradeListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        findPhonesActivity.startBackgroundTask();
        Intent intent = new Intent(findPhonesActivity, UpgradeSendActivity.class);
        intent.putExtra("isNewPhone", true);
        findPhonesActivity.startActivity(intent);
        // Finishing after startActivity removes the search screen from the back stack, so back
        // from the send screen does not return to it.
        findPhonesActivity.finish();
    }
}
