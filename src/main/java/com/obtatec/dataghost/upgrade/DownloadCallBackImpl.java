/*
 * Receives download progress, events and errors from the upgrade library, updating
 * AppUpgradeManager's state and forwarding upgrade messages to its handlers.
 */
package com.obtatec.dataghost.upgrade;

import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.dataghost.util.Logger;

final class DownloadCallBackImpl implements DownloadManager.DownloadCallBack {
	final AppUpgradeManager manager;

	DownloadCallBackImpl(AppUpgradeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDownloading(int totalSize, int progress) {
		Logger.info("onDownloading");
		manager.state = UpgradeState.downloading;
		DownloadingInfo downloadingInfo = new DownloadingInfo();
		downloadingInfo.setCurrentDownloadSize(progress);
		downloadingInfo.setTotalDownloadSize(totalSize);
		long now = System.currentTimeMillis();
		// State is set on every call, but a message goes out only after 3000 ms; e.g. last 8000
		// and now 10000 give 2000, so it is skipped. abs lets a clock set back by 3 s or more
		// through.
		if (Math.abs(now - manager.lastProgressTime) >= AppUpgradeManager.MIN_PROGRESS_INTERVAL_MS) {
			manager.dispatchMessage(UpgradeMsg.DOWNLOADING, downloadingInfo);
			manager.lastProgressTime = now;
		}
	}

	@Override
	public void onEvent(DownloadManager.EventType eventType) {
		Logger.debug("DownloadCallBack onEvent = " + eventType);
		switch (eventType) {
		// A DOWNLOADING event is reported as ERROR_DOWNLOADING rather than as progress.
		case DOWNLOADING:
			manager.state = UpgradeState.downloading;
			manager.sendMessage(UpgradeMsg.ERROR_DOWNLOADING);
			break;
		case DOWNLOAD_COMPLETE:
			manager.state = UpgradeState.downloadFinish;
			manager.sendMessage(UpgradeMsg.DOWNLOAD_COMPLETE);
			break;
		case DOWNLOAD_INTERRUPT:
			manager.state = UpgradeState.nil;
			// Interrupt and pause both cancel the kept download manager and return state to nil;
			// downLoadApk must have run so downloadManager is set.
			manager.downloadManager.cancel();
			manager.sendMessage(UpgradeMsg.DOWNLOAD_INTERRUPT);
			Logger.debug("DOWNLOAD_INTERRUPT");
			break;
		case DOWNLOAD_PAUSED:
			manager.state = UpgradeState.nil;
			manager.downloadManager.cancel();
			manager.sendMessage(UpgradeMsg.DOWNLOAD_PAUSED);
			Logger.debug("DOWNLOAD_PAUSED");
			break;
		case DOWNLOAD_CANCEL:
			// Cancel only logs, falling through to default without changing state.
			Logger.debug("DOWNLOAD_CANCEL");
		default:
			break;
		}
	}

	@Override
	public void onError(int errorCode) {
		Logger.debug("DownloadCallBack onError = " + errorCode);
		manager.handleErrorCode(errorCode);
	}
}
