/*
 * Holds the authority of the system calendar provider for building calendar URIs.
 */
package com.obtatec.dataghost.data.systemdata;

public class CalendarProvider {
    public static final String CALENDAR_AUTHORITY = "com.android.calendar";
}
