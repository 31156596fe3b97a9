/*
 * Attendees table URI of the platform calendar provider, its column names, and bare int codes for
 * relationship, type and status. CalendarProvider uses EVENT_ID twice: to batch-load attendees
 * with an IN clause, and as the back-referenced column when it inserts attendees after their
 * event.
 */
package com.obtatec.dataghost.data.systemdata;

import android.net.Uri;

public class SystemUris {

    /**
     * Used both as the query target when attendees are loaded and as the insert target for each
     * attendee of a restored event.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.android.calendar/attendees");
    
    /**
     * 事件ID
     */
    public static final String EVENT_ID = "event_id";
    
    /**
     * 与会者的姓名
     */
    public static final String ATTENDEE_NAME = "attendeeName";
    
    /**
     * 与会者的邮箱
     */
    public static final String ATTENDEE_EMAIL = "attendeeEmail";
    
    /**
     * 与会人与该日程的关系
     */
    public static final String ATTENDEE_RELATIONSHIP = "attendeeRelationship";
    
    /**
     * 与会人的类型
     */
    public static final String ATTENDEE_TYPE = "attendeeType";
    
    /**
     * 与会人的状态
     */
    public static final String ATTENDEE_STATUS = "attendeeStatus";
    
    /**
     * Only the column name string; like the others, it must match the provider's column exactly.
     */
    public static final String ATTENDEE_IDENTITY = "attendeeIdentity";
    
    /**
     * 属性命名空间
     */
    public static final String ATTENDEE_ID_NAMESPACE = "attendeeIdNamespace";
    
    
    // ------------------------------------------------------------------------
    
    public static final int ATTENDEE_RELATIONSHIP_0 = 0;
    public static final int ATTENDEE_RELATIONSHIP_1 = 1;
    public static final int ATTENDEE_RELATIONSHIP_2 = 2;
    public static final int ATTENDEE_RELATIONSHIP_3 = 3;
    public static final int ATTENDEE_RELATIONSHIP_4 = 4;

    /**
     * Codes equal their suffix numbers, so renaming a constant changes nothing stored; only the
     * literal value matters.
     */
    public static final int ATTENDEE_TYPE_0 = 0;
    public static final int ATTENDEE_TYPE_1 = 1;
    public static final int ATTENDEE_TYPE_2 = 2;
    public static final int ATTENDEE_TYPE_3 = 3;
    public static final int ATTENDEE_TYPE_4 = 4;
    
    public static final int ATTENDEE_STATUS_0 = 0;
    public static final int ATTENDEE_STATUS_1 = 1;
    public static final int ATTENDEE_STATUS_2 = 2;
    public static final int ATTENDEE_STATUS_3 = 3;

}
