package com.obtatec.dataghost.data.systemdata;

import android.net.Uri;

public class CalendarsStore {

    /**
     * Calendars table of the system calendar provider.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + CalendarProvider.CALENDAR_AUTHORITY + "/calendars");
    public static final String id = "_id";
    public static final String accountName = "account_name";
    public static final String accountType = "account_type";
}
