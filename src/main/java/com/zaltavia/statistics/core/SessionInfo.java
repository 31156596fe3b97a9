package com.zaltavia.statistics.core;

import android.content.ContentValues;
import android.content.Context;

import com.zaltavia.statistics.events.ResumeEvent;
import com.zaltavia.statistics.events.SessionEvent;
import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.HashUtils;

import java.util.concurrent.TimeUnit;

/**
 * The current session. A SessionEvent (app in front) within the continuation window
 * (StatisticsManager.getSessionInterval, 30 s by default) of the last ResumeEvent (app left)
 * continues the session; otherwise a new session record is stored. Each ResumeEvent writes the
 * session's duration so far into its row.
 */
public class SessionInfo {

	private Context context;
	/** Null until the first session starts. */
	private volatile String id;
	/** nanoTime of the latest return to the front. */
	private long resumeNanoTime;
	/** nanoTime of the latest leave, -1 while in front. */
	private long pauseNanoTime = -1;
	/** Wall time of the latest leave, -1 before any. */
	private long lastQuitTime = -1;
	/** Front time of the session so far, in ns. */
	private long activeNanos;
	private boolean launched;

	public SessionInfo(Context context) {
		this.context = context;
	}

	public String getId() {
		return id;
	}

	public void onSessionEvent(SessionEvent event) {
		long now = event.getNanoTime();
		if (id != null && pauseNanoTime < 0) {
			// Already in front: a second resume without a pause changes nothing.
			return;
		}
		long window = TimeUnit.MILLISECONDS.toNanos(StatisticsManager.getInstance(context).getSessionInterval());
		if (id != null && now - pauseNanoTime <= window) {
			resumeNanoTime = now;
			pauseNanoTime = -1;
			return;
		}
		startSession(event);
	}

	private void startSession(SessionEvent event) {
		long wallTime = event.getWallTime();
		id = HashUtils.md5(AgentUtils.getImei() + wallTime + event.getNanoTime());
		resumeNanoTime = event.getNanoTime();
		pauseNanoTime = -1;
		activeNanos = 0;
		SessionRecord record = new SessionRecord();
		record.setSessionId(id);
		record.setEventTime(wallTime);
		// 1 for the first session since the app process started.
		record.setLaunch(launched ? 0 : 1);
		record.setInterval(lastQuitTime < 0 ? 0 : wallTime - lastQuitTime);
		record.setLastQuitTime(lastQuitTime);
		AgentUtils.fillCommonInfo(record, context);
		launched = true;
		EventStore.getInstance(context).addRecord(record);
	}

	public void onResumeEvent(ResumeEvent event) {
		if (id == null || pauseNanoTime >= 0) {
			return;
		}
		pauseNanoTime = event.getNanoTime();
		lastQuitTime = event.getWallTime();
		activeNanos += pauseNanoTime - resumeNanoTime;
		ContentValues values = new ContentValues();
		values.put("duration", (int) TimeUnit.NANOSECONDS.toSeconds(activeNanos));
		values.put("last_quit_time", lastQuitTime);
		EventStore.getInstance(context).putValues(0, values);
	}
}
