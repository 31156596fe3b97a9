/*
 * Registered with EventStore by registerSessionListener. Every Wi-Fi byte report first cancels any
 * pending session timeout, and only then may reschedule it. Mobile byte reports are ignored.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.config.ConfigManager;

/**
 * 流量回调接收者：数值达到配置阈值且允许上传时，安排一次会话超时消息。
 */
class SessionListener extends FlowCallback {
	final StatisticsManager owner;

	SessionListener(StatisticsManager caller) {
		this.owner = caller;
	}

	/**
	 * The threshold is read fresh from ConfigManager on each call. With a value of 50, a report of
	 * 49 is not reached and 50 is.
	 */
	private boolean isThresholdReached(long wifiBytes) {

		long interval = ConfigManager.getInstance(owner.appContext).getConfig().getAppEventCountWhenCheckUpload();
		boolean withinIntervals = (wifiBytes < interval);
		return !withinIntervals;

	}

	@Override
	public void onMobileBytes(long mobileBytes) {
		// don't use this value.
	}

	@Override
	public void onWifiBytes(long wifiBytes) {
		owner.cancelSessionTimeout();
		if (!isThresholdReached(wifiBytes) || !owner.isNetworkUploadAllowed()) {
			return;
		}
		owner.scheduleSessionTimeout();
	}
}
