package com.zaltavia.statistics.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The manager's worker thread. Message 599 (scheduleSessionTimeout, queued once enough app events
 * are stored) tries an upload.
 */
class WorkHandler extends Handler {

	static final int MSG_SESSION_TIMEOUT = 599;

	final StatisticsManager owner;

	WorkHandler(StatisticsManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_SESSION_TIMEOUT) {
			owner.uploadIfAllowed();
		}
	}
}
