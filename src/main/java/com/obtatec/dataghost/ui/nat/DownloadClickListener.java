/*
 * Dialog button handler that starts the APK download through the AppUpgradeManager singleton, then
 * asks the activity to show dialog 2.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.upgrade.AppUpgradeManager;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final NatEntranceActivity activity;

    DownloadClickListener(NatEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requires AppUpgradeManager.init to have run, since that creates the upgrade instance
        // used here.
        AppUpgradeManager.getInstance().downLoadApk();
        this.activity.showDialog(2);
    }
}
