/*
 * Confirm button of the update dialog. It lets the about activity prepare for the download, then
 * starts the download through the shared upgrade manager.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.upgrade.AppUpgradeManager;

final class AboutUpdateConfirmListener implements android.content.DialogInterface.OnClickListener {
    final NatAboutActivity activity;
    AboutUpdateConfirmListener(NatAboutActivity actvitiy) {
        this.activity = actvitiy;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        // The activity is prepared before the download starts, so it is ready when download
        // statuses come back.
        activity.prepareDownload();
        AppUpgradeManager.getInstance().downLoadApk();
    }
    
}
