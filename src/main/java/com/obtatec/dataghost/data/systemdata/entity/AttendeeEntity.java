/*
 * Holds one event attendee record: name, email, three integer codes and the owning event id.
 * Equality and hashing cover all six fields. toString, buildContentValues and the MD5 fingerprint
 * leave the event id out. So two attendees that differ only in event id are unequal, yet they give
 * the same ContentValues and the same fingerprint.
 */
package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.util.CommonUtil;

public class AttendeeEntity extends DatabaseEntity {
    private String attendeeName;
    private String attendeeEmail;
    private int attendeeRelationship;
    private int attendeeType;
    private int attendeeStatus;
    /**
     * Jackson skips this field, so the event link never appears in JSON output.
     */
    @JsonIgnore
    private int eventId;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getAttendeeName() {
        return attendeeName;
    }

    public void setAttendeeName(String attendeeName) {
        this.attendeeName = attendeeName;
    }

    public String getAttendeeEmail() {
        return attendeeEmail;
    }

    public void setAttendeeEmail(String attendeeEmail) {
        this.attendeeEmail = attendeeEmail;
    }

    public int getAttendeeRelationship() {
        return attendeeRelationship;
    }

    public void setAttendeeRelationship(int attendeeRelationship) {
        this.attendeeRelationship = attendeeRelationship;
    }

    public int getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(int attendeeType) {
        this.attendeeType = attendeeType;
    }

    public int getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(int attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }

    /**
     * Uses the usual multiply-by-31 fold over the same six fields that equals compares, with a
     * null string counting as 0, so equal objects always hash equally.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((attendeeEmail == null) ? 0 : attendeeEmail.hashCode());
        result = prime * result + ((attendeeName == null) ? 0 : attendeeName.hashCode());
        result = prime * result + attendeeRelationship;
        result = prime * result + attendeeStatus;
        result = prime * result + attendeeType;
        result = prime * result + eventId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        AttendeeEntity other = (AttendeeEntity) obj;
        if (attendeeEmail == null) {
            if (other.attendeeEmail != null) return false;
        } else if (!attendeeEmail.equals(other.attendeeEmail)) return false;
        if (attendeeName == null) {
            if (other.attendeeName != null) return false;
        } else if (!attendeeName.equals(other.attendeeName)) return false;
        if (attendeeRelationship != other.attendeeRelationship) return false;
        if (attendeeStatus != other.attendeeStatus) return false;
        if (attendeeType != other.attendeeType) return false;
        if (eventId != other.eventId) return false;
        return true;
    }

    /**
     * computeFullMD5Value hashes this exact string, so any change to its format changes every
     * attendee fingerprint.
     */
    @Override
    public String toString() {
        return "AttendeeEntity [attendeeName=" + attendeeName + ", attendeeEmail=" + attendeeEmail + ", attendeeRelationship=" + attendeeRelationship + ", attendeeType=" + attendeeType + ", attendeeStatus=" + attendeeStatus + "]";
    }

    /**
     * Keys are the field names. Both strings pass through CommonUtil.toStringOrNull before they
     * are stored, and no event id key is put.
     */
    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put("attendeeName", CommonUtil.toStringOrNull(attendeeName));
        values.put("attendeeEmail", CommonUtil.toStringOrNull(attendeeEmail));
        values.put("attendeeRelationship", attendeeRelationship);
        values.put("attendeeType", attendeeType);
        values.put("attendeeStatus", attendeeStatus);
        return values;
    }

    /**
     * The fingerprint depends on the name, the email and the three codes through toString, but not
     * on the event id.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
