/*
 * Dialog button handler that opens the system location settings screen and then dismisses the
 * dialog.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class FindPhonesLocationSettingsListener implements DialogInterface.OnClickListener {
    final FindPhonesActivity findPhonesActivity;

    FindPhonesLocationSettingsListener(FindPhonesActivity activity) {
        findPhonesActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        findPhonesActivity.startActivity(intent);
        dialog.dismiss();
    }
}
