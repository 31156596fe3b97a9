package com.zaltavia.statistics.core;

import android.content.Context;

import com.zaltavia.statistics.events.TaggedEvent;
import com.zaltavia.statistics.events.TimedEvent;
import com.zaltavia.statistics.records.ActivityRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.util.EventFactory;

import java.util.concurrent.TimeUnit;

/**
 * Tracks the whitelisted activity in front: a TaggedEvent opens its record, the TimedEvent of the
 * same activity stores it with the time it stayed.
 */
public abstract class ActivityStore {

	protected Context context;
	private String activityName;
	private String previousName;
	private long startNanoTime;
	private ActivityRecord current;
	private boolean firstLaunch = true;

	protected ActivityStore(Context context) {
		this.context = context;
	}

	public String getActivityName() {
		return activityName;
	}

	/**
	 * Forgets the open activity, e.g. when the session ends.
	 */
	public void reset() {
		activityName = null;
		current = null;
	}

	public void onTaggedEvent(TaggedEvent event) {
		previousName = activityName;
		activityName = event.getName();
		startNanoTime = event.getNanoTime();
		current = EventFactory.buildEvent(context, event.getName(),
				previousName == null ? "" : previousName, event.getWallTime(), firstLaunch);
		firstLaunch = false;
	}

	public void onTimedEvent(TimedEvent event) {
		if (current == null || !event.getName().equals(activityName)) {
			return;
		}
		event.setFinished(true);
		long seconds = TimeUnit.NANOSECONDS.toSeconds(event.getNanoTime() - startNanoTime);
		current.setDuration((int) seconds);
		current.setRealtime(seconds);
		EventStore.getInstance(context).addRecord(current);
		current = null;
	}
}
