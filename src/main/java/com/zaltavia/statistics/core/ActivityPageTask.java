/*
 * Deferred call to owner.startActivityPage with the captured activity and page name.
 * trackActivityStop posts it to the main handler when AgentUtils.isLifecycleSupported() is false.
 */
package com.zaltavia.statistics.core;

import android.app.Activity;

import com.zaltavia.statistics.task.BaseTask;

class ActivityPageTask extends BaseTask {
	final StatisticsManager owner;
	final Activity activity;
	final String pageName;

	ActivityPageTask(StatisticsManager owner, Activity activity, String pageName) {
		this.owner = owner;
		this.activity = activity;
		this.pageName = pageName;

	}

	@Override
	protected void execute() {
		owner.startActivityPage(activity, pageName);
	}

}
