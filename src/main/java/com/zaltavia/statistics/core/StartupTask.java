package com.zaltavia.statistics.core;

import android.content.Context;

import com.zaltavia.statistics.exception.MissingAppIdException;
import com.zaltavia.statistics.task.BaseTask;
import com.zaltavia.statistics.util.LogUtils;

/**
 * The manager's first job on its worker thread: ids, device info, crash handler, stored session
 * settings, the store and the listener that schedules uploads. Without an app id the SDK stops
 * here.
 */
class StartupTask extends BaseTask {

	final StatisticsManager owner;
	final Context context;

	StartupTask(StatisticsManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	protected void execute() {
		try {
			StatisticsManager.initAppId(context);
		} catch (MissingAppIdException e) {
			LogUtils.error("ZaltaViaManager", "no app id, statistics stay off", e);
			return;
		}
		StatisticsManager.initChannel(context);
		StatisticsManager.initAppVersion(context);
		owner.initEnvironment(context);
		StatisticsManager.initDeviceInfo(context);
		StatisticsManager.installCrashHandler(context);
		owner.loadSessionInterval();
		owner.refreshSessionTracking();
		owner.initPersistence(context);
		owner.registerSessionListener();
	}
}
