/*
 * Dialog click handler that first lets the about activity prepare for a download, then asks the
 * shared upgrade manager singleton to start downloading the APK.
 */
package com.obtatec.dataghost.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.ui.nat.NatAboutActivity;
import com.obtatec.dataghost.upgrade.AppUpgradeManager;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener{
	final NatAboutActivity activity;
	
	UpgradeConfirmListener(NatAboutActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prepareDownload();
		AppUpgradeManager.getInstance().downLoadApk();	
	}
}
