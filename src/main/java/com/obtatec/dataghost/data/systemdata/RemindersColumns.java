/*
 * Reminder table URI of the platform calendar provider, its three column names and bare method
 * codes. ReminderDao reads rows through these names. CalendarProvider inserts reminders whose
 * EVENT_ID is back-referenced to the newly inserted event.
 */
package com.obtatec.dataghost.data.systemdata;

import android.net.Uri;

public class RemindersColumns {

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.android.calendar/reminders");

    /**
     * 日历事件ID
     * <p>
     * type:long
     */
    public static final String EVENT_ID = "event_id";
    /**
     * 提醒时间(分钟)
     * <p>
     * type:int
     */
    public static final String MINUTES = "minutes";
    /**
     * 提醒方式
     * <p>
     * type:int
     */
    public static final String METHOD = "method";

    public static final int REMINDER_METHOD_MINUS_1 = -1;

    public static final int REMINDER_METHOD_0 = 0;

    public static final int REMINDER_METHOD_1 = 1;

    public static final int REMINDER_METHOD_2 = 2;

    public static final int REMINDER_METHOD_3 = 3;

    public static final int REMINDER_METHOD_4 = 4;

}
