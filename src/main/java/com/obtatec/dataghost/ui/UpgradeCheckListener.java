/*
 * Dialog click handler that, on any button, asks the shared upgrade manager singleton to install
 * the APK, passing the about activity to it.
 */
package com.obtatec.dataghost.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.ui.nat.NatAboutActivity;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;

final class UpgradeCheckListener implements DialogInterface.OnClickListener{
	final NatAboutActivity activity;
	
	UpgradeCheckListener(NatAboutActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpgradeManager.getInstance().installApk(activity);
	}

}
