/*
 * Builds a ResumeEvent from the current wall-clock and nano time and passes it to
 * owner.sendStartEvent. postPageEndTask queues it on the main thread.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.events.ResumeEvent;
import com.zaltavia.statistics.task.BaseTask;

class SessionStartTask extends BaseTask {
	final StatisticsManager owner;
	SessionStartTask(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	protected void execute() {
		ResumeEvent event = new ResumeEvent(System.currentTimeMillis(), System.nanoTime(), false);
		owner.sendStartEvent(event);
	}
}
