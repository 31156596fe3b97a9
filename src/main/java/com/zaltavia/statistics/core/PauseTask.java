/*
 * Deferred owner.sendSessionEnd(). trackPause posts it to the main handler when lifecycle support
 * is absent.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.task.BaseTask;

class PauseTask extends BaseTask {
	final StatisticsManager owner;

	PauseTask(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	protected void execute() {
		owner.sendSessionEnd();

	}

}
