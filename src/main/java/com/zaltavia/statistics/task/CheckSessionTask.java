package com.zaltavia.statistics.task;

import com.zaltavia.statistics.core.StatisticsManager;

public class CheckSessionTask extends BaseTask {
	private StatisticsManager agent;

	public CheckSessionTask(StatisticsManager agent) {
		this.agent = agent;
	}

	@Override
	protected void execute() {
		if (!this.agent.isFromActivity()) {
			this.agent.uploadIfAllowed();
		}
	}

	@Override
	protected void onCleanup() {
	}
}
