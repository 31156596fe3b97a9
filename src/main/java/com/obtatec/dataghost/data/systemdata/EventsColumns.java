/*
 * Constants for the platform calendar provider's events table: its URI and the column names used
 * as keys into cursors and content values. CalendarProvider reads most of these columns one by one
 * when it turns a row into a calendar entity. It uses CALENDAR_ID to fetch the owning account and
 * filters on DELETED to skip removed events. The class holds no state and serves only as a
 * namespace.
 */
package com.obtatec.dataghost.data.systemdata;

import android.net.Uri;

public class EventsColumns {
    
    /**
     * Parsed once when the class loads. CalendarProvider returns it as both its content URI and
     * its authority URI, so queries and event inserts go to the same table.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.android.calendar/events");

    /**
     * Each name must match the provider's column exactly, because getColumnIndex returns -1 for a
     * name the cursor does not contain.
     */
    public static final String TITLE = "title";
    
    public static final String EVENT_LOCATION = "eventLocation";
    
    public static final String DESCRIPTION = "description";
    
    public static final String DTSTART = "dtstart";
    
    public static final String DTEND = "dtend";

    public static final String EVENT_TIMEZONE = "eventTimezone";
    
    public static final String DURATION = "duration";

    public static final String ALL_DAY = "allDay";
    
    public static final String RRULE = "rrule";

    public static final String RDATE = "rdate";

    public static final String EXRULE = "exrule";

    public static final String EXDATE = "exdate";
    
    public static final String ACCESS_LEVEL = "accessLevel";
    
    public static final String ORGANIZER = "organizer";
    
    public static final String HAS_ALARM = "hasAlarm";
    
    public static final String LAST_DATE = "lastDate";
    
    /**
     * These are bare int codes equal to their suffix. Nothing in this class ties them to a column,
     * so only the literal number is what gets stored.
     */
    public static final int ACCESS_LEVEL_0 = 0;
    
    public static final int ACCESS_LEVEL_1 = 1;
    
    public static final int ACCESS_LEVEL_2 = 2;
    
    public static final int ACCESS_LEVEL_3 = 3;
    
    public static final String SELF_ATTENDEE_STATUS = "selfAttendeeStatus";
    
    public static final String AVAILABILITY = "availability";
    
    /**
     * createEntity stores this value and uses it as the key for the account lookup. On restore it
     * is replaced by the id of a calendar on the device that matches the account.
     */
    public static final String CALENDAR_ID = "calendar_id";
    
    /**
     * The default event filter builds the clause deleted = 0 from this name, so it keeps only rows
     * whose value is 0.
     */
    public static final String DELETED = "deleted";
    
    public static final int AVAILABILITY_0 = 0;
    
    public static final int AVAILABILITY_1 = 1;
    
    public static final int AVAILABILITY_2 = 2;
    
    public static final String DISPLAY_COLOR = "displayColor";
    
    public static final String END_DAY = "endDay";
    
    public static final String EVENT_COLOR = "eventColor";
    
    public static final String EVENT_COLOR_INDEX = "eventColor_index";
    
    public static final String EVENT_END_TIMEZONE = "eventEndTimezone";
    
    public static final String GUESTS_CAN_INVITE_OTHERS = "guestsCanInviteOthers";
    
    public static final String GUESTS_CAN_MODIFY = "guestsCanModify";
    
    public static final String GUESTS_CAN_SEE_GUESTS = "guestsCanSeeGuests";
    
    public static final String HAS_ATTENDEE_DATA = "hasAttendeeData";
    
    public static final String HAS_EXTENDED_PROPERTIES = "hasExtendedProperties";
    
    public static final String IS_ORGANIZER = "isOrganizer";
    
    public static final String LAST_SYNCED = "lastSynced";
    
    public static final String ORIGINAL_ALL_DAY = "originalAllDay";
    
    public static final String ORIGINAL_ID = "original_id";
    
    public static final String ORIGINAL_INSTANCE_TIME = "originalInstanceTime";
    
    public static final String ORIGINAL_SYNC_ID = "original_sync_id";
    
    public static final String START_DAY = "startDay";
    
    /**
     * Column name. The EVENT_STATUS_n codes that follow are bare ints equal to their suffix, with
     * no check linking them to this column.
     */
    public static final String EVENT_STATUS = "eventStatus";
    
    public static final int EVENT_STATUS_0 = 0;
    
    public static final int EVENT_STATUS_1 = 1;

    public static final int EVENT_STATUS_2 = 2;
    
    /**
     * These are ten generic sync column names. Like the others, they are only useful if they match
     * the provider's names exactly.
     */
    public static final String SYNC_DATA1 = "sync_data1";
    
    public static final String SYNC_DATA2 = "sync_data2";
    
    public static final String SYNC_DATA3 = "sync_data3";
    
    public static final String SYNC_DATA4 = "sync_data4";
    
    public static final String SYNC_DATA5 = "sync_data5";
    
    public static final String SYNC_DATA6 = "sync_data6";
    
    public static final String SYNC_DATA7 = "sync_data7";
    
    public static final String SYNC_DATA8 = "sync_data8";
    
    public static final String SYNC_DATA9 = "sync_data9";
    
    public static final String SYNC_DATA10 = "sync_data10";

}
