package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.data.systemdata.RemindersColumns;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * One reminder of a calendar event. eventId only links the reminder to its event while reading;
 * on insert the event id comes from the event's back reference.
 */
public class ReminderEntity extends DatabaseEntity {
    @JsonIgnore
    private long eventId;
    private int minutes;
    private int method;

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (eventId ^ (eventId >>> 32));
        result = prime * result + minutes;
        result = prime * result + method;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ReminderEntity other = (ReminderEntity) obj;
        if (eventId != other.eventId) return false;
        if (minutes != other.minutes) return false;
        if (method != other.method) return false;
        return true;
    }

    @Override
    public String toString() {
        return "ReminderEntity [minutes=" + minutes + ", method=" + method + "]";
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put(RemindersColumns.MINUTES, minutes);
        values.put(RemindersColumns.METHOD, method);
        return values;
    }

    /**
     * The digest is taken over toString, which leaves out eventId.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
