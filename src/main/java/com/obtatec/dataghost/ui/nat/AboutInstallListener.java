/*
 * Dialog button listener that asks the shared upgrade manager to install the downloaded package,
 * with the about activity as context.
 */
package com.obtatec.dataghost.ui.nat;

import android.content.DialogInterface;

import com.obtatec.dataghost.upgrade.AppUpgradeManager;

final class AboutInstallListener implements android.content.DialogInterface.OnClickListener {
    final NatAboutActivity activity;
    AboutInstallListener(NatAboutActivity actvitiy) {
        this.activity = actvitiy;
    }
    
    @Override
    public void onClick(DialogInterface dlg, int id) {
        AppUpgradeManager.getInstance().installApk(activity);
    }

}
