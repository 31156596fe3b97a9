/*
 * Receives the version-check outcome from the upgrade library for AppUpgradeManager and turns it
 * into upgrade messages, marking the check as finished.
 */
package com.obtatec.dataghost.upgrade;

import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.dataghost.util.Logger;

final class CheckCallBackImpl implements CheckManager.CheckCallBack {
	final AppUpgradeManager manager;

	CheckCallBackImpl(AppUpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(boolean success) {
		Logger.debug("CheckCallBack onResult = " + success);
		// On success the version details are copied from the library's version info into a
		// NewAppInfo that travels as the extra of UPGRADE_WITH_NEW_VERSION.
		if (success) {
			manager.state = UpgradeState.checkFinish;
			NewAppInfo newAppInfo = new NewAppInfo();
			newAppInfo.setInc(manager.appUpgrade.getVersionInfo()
					.isPatchFile());
			newAppInfo.setReleaseNote(manager.appUpgrade.getVersionInfo()
					.getReleaseNote());
			newAppInfo.setNewVersion(manager.appUpgrade.getVersionInfo()
					.getNewVersionNum());
			newAppInfo.setHtmlReleaseNote(manager.appUpgrade.getVersionInfo()
					.getReleaseNoteForHtml());
			newAppInfo.setNewVersionTotalSize(manager.appUpgrade
					.getVersionInfo().getTotalFileSize());
			newAppInfo.setNewVersionDownloadSize(manager.appUpgrade
					.getVersionInfo().getDownloadFileSize());
			Logger.info("\u65b0\u7248\u672c\u4fe1\u606f\uff1a" + newAppInfo);
			manager.dispatchMessage(UpgradeMsg.UPGRADE_WITH_NEW_VERSION, newAppInfo);
		} else {
			// A false result is treated as no newer version, with state still moved to
			// checkFinish.
			manager.state = UpgradeState.checkFinish;
			manager.sendMessage(UpgradeMsg.UPGRADE_NO_NEW_VERSION);
		}
	}

	@Override
	public void onError(int errorCode) {
		Logger.debug("Check  onError  errorCode = " + errorCode);
		// Errors leave state to handleErrorCode, which sets it to downloadFinish.
		manager.handleErrorCode(errorCode);
	}
}
