package com.zaltavia.statistics.core;

import android.content.Context;

/**
 * The user's consent to the "user improvement plan": the system setting where it can be read,
 * otherwise the customer-service app's answer. Unknown counts as off.
 */
public class ImprovementMonitor {

	private final Context context;
	private final SettingImprovementChecker settingChecker;
	private volatile StatisticsServiceChecker serviceChecker;

	public ImprovementMonitor(Context context) {
		this.context = context;
		this.settingChecker = new SettingImprovementChecker(context);
		if (!settingChecker.checkSafely()) {
			serviceChecker = new StatisticsServiceChecker(context);
		}
	}

	public boolean isEnabled() {
		if (settingChecker.checkSafely()) {
			return settingChecker.getImprovementStateSafely();
		}
		if (serviceChecker == null) {
			serviceChecker = new StatisticsServiceChecker(context);
		}
		return serviceChecker.getImprovementStateSafely();
	}
}
