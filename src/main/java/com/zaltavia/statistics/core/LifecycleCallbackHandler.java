package com.zaltavia.statistics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltavia.statistics.events.ResumeEvent;
import com.zaltavia.statistics.events.SessionEvent;
import com.zaltavia.statistics.events.TaggedEvent;
import com.zaltavia.statistics.events.TimedEvent;

/**
 * Turns resume/pause of whitelisted activities into session and activity events: on resume the
 * session event runs first, then (as its parent) the activity start; on pause the activity end
 * runs first, then the session pause.
 */
class LifecycleCallbackHandler implements Application.ActivityLifecycleCallbacks {

	final ActivityLifecycleWatcher watcher;

	LifecycleCallbackHandler(ActivityLifecycleWatcher watcher) {
		this.watcher = watcher;
	}

	private StatisticsManager manager() {
		return StatisticsManager.getInstance(watcher.context);
	}

	private boolean isTracked(Activity activity) {
		StatisticsManager manager = manager();
		return manager.activityWhitelist != null && manager.activityWhitelist.contains(activity.getClass().getName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		if (!isTracked(activity)) {
			return;
		}
		long wallTime = System.currentTimeMillis();
		long nanoTime = System.nanoTime();
		SessionEvent sessionEvent = new SessionEvent(wallTime, nanoTime, false);
		sessionEvent.setParent(new TaggedEvent(activity.getClass().getName(), activity.getLocalClassName(), wallTime, nanoTime));
		manager().sendPauseEvent(sessionEvent);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		if (!isTracked(activity)) {
			return;
		}
		long wallTime = System.currentTimeMillis();
		long nanoTime = System.nanoTime();
		TimedEvent timedEvent = new TimedEvent(activity.getClass().getName(), wallTime, nanoTime);
		timedEvent.setParent(new ResumeEvent(wallTime, nanoTime, false));
		manager().sendStartEvent(timedEvent);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
