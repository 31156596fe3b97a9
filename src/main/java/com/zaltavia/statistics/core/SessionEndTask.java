/*
 * Builds a SessionEvent from the current wall-clock and nano time and passes it to
 * owner.sendPauseEvent. postDefaultPageEnd queues it on the main thread.
 */
package com.zaltavia.statistics.core;

import com.zaltavia.statistics.events.SessionEvent;
import com.zaltavia.statistics.task.BaseTask;

class SessionEndTask extends BaseTask {
	final StatisticsManager owner;

	SessionEndTask(StatisticsManager owner) {
		this.owner = owner;
	}

	@Override
	protected void execute() {

		SessionEvent event = new SessionEvent(System.currentTimeMillis(), System.nanoTime(), false);
		owner.sendPauseEvent(event);
	}

}
