/*
 * Holds a process-wide enabled flag that starts true and can only be cleared, plus helpers that
 * read an event count and wipe stored data through the EventStore singleton.
 */
package com.zaltavia.statistics.util;

import android.content.Context;

import com.zaltavia.statistics.store.EventStore;

public class InternalUtils {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    protected static void disable() {
        enabled = false;
    }

    protected static final int getCount(int eventId, Context context) {
        return EventStore.getInstance(context).getInt(eventId);
    }

    protected static final void remove(Context context) {
        EventStore.getInstance(context).clearData();
    }
}
