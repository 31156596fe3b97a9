/*
 * Routes activity-priority events to the activity store from StatisticsManager: a kind 1 event
 * must be a TaggedEvent and a kind 2 event a TimedEvent, and each is cast and forwarded as is.
 */
package com.zaltavia.statistics.dispatch;

import android.content.Context;

import com.zaltavia.statistics.core.ActivityStore;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.events.BaseEvent;
import com.zaltavia.statistics.events.TaggedEvent;
import com.zaltavia.statistics.events.TimedEvent;

public class ActivityDispatcher extends EventDispatcher {
    /**
     * This initializer runs after super(context) returns, so the inherited context is already set
     * when the store is fetched.
     */
    private ActivityStore activityStore = StatisticsManager.getInstance(context).getActivityWatcher();

    public ActivityDispatcher(Context context) {
        super(context);
    }

    @Override
    protected void handleFirstType(BaseEvent e) {
        TaggedEvent taggedEvent = (TaggedEvent) e;
        activityStore.onTaggedEvent(taggedEvent);


    }

    @Override
    protected void handleSecondType(BaseEvent e) {
        TimedEvent timedEvent = (TimedEvent) e;
        activityStore.onTimedEvent(timedEvent);
    }
}
