package com.zaltavia.statistics.core;

import com.zaltavia.statistics.records.PageRecord;

/**
 * The page open now: its name, start times, activity and session.
 */
public class PageTracker {

	private final String pageName;
	private final long wallTime;
	/** nanoTime at the start, for the duration. */
	private final long startTime;
	private String activityName;
	private String sessionId;

	public PageTracker(String pageName, long wallTime, long nanoTime) {
		this.pageName = pageName;
		this.wallTime = wallTime;
		this.startTime = nanoTime;
	}

	public String getPageName() {
		return pageName;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public PageRecord toRecord() {
		PageRecord record = new PageRecord(pageName, wallTime);
		record.setActivity(activityName);
		record.setSessionId(sessionId);
		return record;
	}
}
