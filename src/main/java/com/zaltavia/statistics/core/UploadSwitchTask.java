/*
 * Runs on the worker thread after setUploadSwitch posts it. It starts the app's LocationWorker
 * when enabled is true and stops it when false.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.sync.task.LocationWorker;
import com.zaltavia.statistics.task.BaseTask;

class UploadSwitchTask extends BaseTask {

	final boolean enabled;
	final StatisticsManager owner;

	UploadSwitchTask(StatisticsManager owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	@Override
	protected void execute() {
		if (!enabled) {
			LocationWorker.getInstance(owner.appContext).stop();
		} else {
			LocationWorker.getInstance(owner.appContext).start();
		}
	}

}
