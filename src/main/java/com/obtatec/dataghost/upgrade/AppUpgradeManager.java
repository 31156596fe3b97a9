/*
 * Lazily created singleton that runs the app's self-upgrade through an external upgrade library:
 * version check, APK download and install. init must come first, since it builds the listener list
 * and the library instance that the other calls use. The three callback objects update state and
 * report back through sendMessage, dispatchMessage and handleErrorCode. Results therefore reach
 * each listener as a Message whose obj is an {UpgradeMsg, extra} array.
 */
package com.obtatec.dataghost.upgrade;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.InstallManager;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppUpgradeManager {
	public static final long MIN_PROGRESS_INTERVAL_MS = 3 * 1000;
	private static AppUpgradeManager instance = null;
	/**
	 * Package-visible so the callback classes can move it; init and release reset it to nil.
	 */
	UpgradeState state = UpgradeState.nil;
	private List<Handler> handlers = new ArrayList<Handler>();
	IAppUpgrade appUpgrade = null;
	IDownloadManager downloadManager = null;
	/**
	 * Time of the last sent progress message in epoch ms; 0 lets the first report through, and
	 * init does not reset it.
	 */
	long lastProgressTime = 0;
	private CheckManager.CheckCallBack checkCallBack = new CheckCallBackImpl(this);
	private DownloadManager.DownloadCallBack downloadCallBack = new DownloadCallBackImpl(this);
	private InstallManager.InstallCallBack installCallBack = new InstallCallBackImpl(
			this);

	private AppUpgradeManager() {
	}

	public static AppUpgradeManager getInstance() {
		if (instance == null) {
			instance = new AppUpgradeManager();
		}
		return instance;
	}

	public void init(Handler... handlers) {
		// The status-bar notifier listens besides the given handlers.
		this.handlers = new ArrayList<Handler>(Arrays.asList(handlers));
		// The copy into a new ArrayList is needed because Arrays.asList is fixed-size and add
		// would throw; with no arguments the notifier still listens.
		this.handlers.add(UpgradeNotifier.getInstance().getHandler());
		appUpgrade = FactoryAppUpgrade.getAppUpgrade(DataGhostApp.getContext(), DataGhostApp.getContext().getPackageName());
		state = UpgradeState.nil;
	}

	public void checkUpgrade(String channel) {
		Logger.info("checkUpgrade channel = " + channel);
		// Phones that are not own-brand skip the check and report no new version, leaving state
		// unchanged.
		if (!DataGhostApp.isOwnBrandPhone()) {
			Logger.info("\u4e09\u65b9\u624b\u673a");
			sendMessage(UpgradeMsg.UPGRADE_NO_NEW_VERSION);
			return;
		}

		state = UpgradeState.checking;
		CheckManager.Request request = new CheckManager.Request();
		// A full package is requested rather than an incremental one; the outcome arrives on
		// checkCallBack.
		request.setIncUpgrade(false).setCallBack(checkCallBack);
		request.setIgnore(true);
		if (channel != null) {
			request.setChannel(channel);
		}
		appUpgrade.checkAppVersion(request);
	}

	public void downLoadApk() {
		Logger.info("downLoadApk()");
		com.obtatec.appupgrade.jar.logic.DownloadManager.Request request = new com.obtatec.appupgrade.jar.logic.DownloadManager.Request();
		request.setCallBack(downloadCallBack);
		// Kept so DownloadCallBackImpl can cancel it on interrupt or pause.
		downloadManager = appUpgrade.downloadApk(request);
	}

	// Maps error codes reported by the upgrade library to upgrade messages.
	final void handleErrorCode(int errorCode) {
		// Codes 100 and 1001 give UPGRADE_NET_ERROR during a check and ERROR_NET_CONNECT
		// otherwise; 3002 sends nothing; unlisted codes give ERROR_UNKNOWN, e.g. 4007 gives
		// ERROR_NOSPACE but 5000 gives ERROR_UNKNOWN.
		switch (errorCode) {
		case 100:
		case 1001:
			if (state == UpgradeState.checking) {
				sendMessage(UpgradeMsg.UPGRADE_NET_ERROR);
			} else {
				sendMessage(UpgradeMsg.ERROR_NET_CONNECT);
			}
			break;
		case 2002:
			sendMessage(UpgradeMsg.UPGRADE_NO_NEW_VERSION);
			break;
		case 101:
			sendMessage(UpgradeMsg.ERROR_NO_SDCARD);
			break;
		case 102:
		case 110:
		case 1003:
		case 4007:
			sendMessage(UpgradeMsg.ERROR_NOSPACE);
			break;
		case 103:
			sendMessage(UpgradeMsg.ERROR_REMOTE_FILE_NOTFOUND);
			break;
		case 104:
			sendMessage(UpgradeMsg.ERROR_UPGRADING);
			break;
		case 105:
			sendMessage(UpgradeMsg.ERROR_LOCAL_FILE_NOT_FOUND);
			break;
		case 106:
			sendMessage(UpgradeMsg.ERROR_LOCAL_FILE_VERIFY_ERROR);
			break;
		case 108:
			sendMessage(UpgradeMsg.ERROR_LOW_MEMORY);
			break;
		case 107:
			sendMessage(UpgradeMsg.ERROR_PATCH_FILE_ERROR);
			break;
		case 109:
			sendMessage(UpgradeMsg.ERROR_VERIFY_FILE_ERROR);
			break;
		case 3002:
			break;
		case 4003:
			sendMessage(UpgradeMsg.ERROR_INSTALL_FAILED_INVALID_APK);
			break;
		case 4002:
			sendMessage(UpgradeMsg.ERROR_INSTALL_FAILED_FILE_NOT_EXIST);
			break;
		default:
			sendMessage(UpgradeMsg.ERROR_UNKNOWN);
		}
		// Every code ends here, 3002 included, so state becomes downloadFinish even after a check
		// or install error.
		state = UpgradeState.downloadFinish;
	}

	public void installApk(Activity activity) {
		Logger.debug("installApk");
		state = UpgradeState.installing;
		InstallManager.Request request = new InstallManager.Request();
		request.setInstallShield(false);
		request.setStartActivityParams(activity, 100);
		request.setCallBack(installCallBack);
		request.setFileProviderAuthority(DataGhostApp.getContext().getPackageName() + ".fileProvider");
		appUpgrade.installApk(request);
	}

	public void release() {
		try {
			state = UpgradeState.nil;
			handlers = null;
			FactoryAppUpgrade.destoryGnAppUpgrade();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void sendMessage(UpgradeMsg msg) {
		dispatchMessage(msg, null);
	}

	final void dispatchMessage(UpgradeMsg msg, Object extra) {
		// handlers is null after release; in either case the message is dropped with a logged
		// error until init runs again.
		if (handlers == null || handlers.isEmpty()) {
			Logger.error("\u9700\u5148\u8fdb\u884c\u521d\u59cb\u5316\uff0c\u624d\u80fd\u8c03\u7528\u5176\u4ed6API");
			return;
		}
		for (Handler handler : handlers) {
			// Each handler needs its own Message, since one Message cannot be queued twice.
			Message message = new Message();
			message.obj = new Object[] { msg, extra };
			handler.sendMessage(message);
		}
	}

	public UpgradeState getState() {
		return state;
	}
}
