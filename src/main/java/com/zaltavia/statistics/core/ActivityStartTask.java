/*
 * Deferred call to owner.startPageTracking with the captured activity and page name.
 * trackActivityStart posts it to the main handler when AgentUtils.isLifecycleSupported() is false.
 */
package com.zaltavia.statistics.core;

import android.app.Activity;

import com.zaltavia.statistics.task.BaseTask;

class ActivityStartTask extends BaseTask {
	final StatisticsManager owner;
	final Activity activity;
	final String pageName;

	ActivityStartTask(StatisticsManager owner, Activity activity, String pageName) {
		this.owner = owner;
		this.activity = activity;
		this.pageName = pageName;

	}

	@Override
	protected void execute() {
		owner.startPageTracking(activity, pageName);

	}

}
