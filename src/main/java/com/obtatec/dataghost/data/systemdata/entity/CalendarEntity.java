package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;

import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.data.systemdata.EventsColumns;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One calendar event with its attendees and reminders. The account fields name the calendar the
 * event belongs to, so the receiver can find its own calendar id.
 */
public class CalendarEntity extends DatabaseEntity {
    private String title;
    private String eventLocation;
    private String description;
    private long dtstart;
    private long dtend;
    private String eventTimezone;
    private String duration;
    private int allDay;
    private String rrule;
    private String rdate;
    private String exrule;
    private String exdate;
    private int accessLevel;
    private String organizer;
    private int hasAlarm;
    private String lastDate;
    private int selfAttendeeStatus;
    private int availability;
    private long calendarId;
    private String accountType;
    private String accountName;
    private List<AttendeeEntity> attendees = new ArrayList<AttendeeEntity>();
    private List<ReminderEntity> reminders = new ArrayList<ReminderEntity>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDtstart() {
        return dtstart;
    }

    public void setDtstart(long dtstart) {
        this.dtstart = dtstart;
    }

    public long getDtend() {
        return dtend;
    }

    public void setDtend(long dtend) {
        this.dtend = dtend;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getExrule() {
        return exrule;
    }

    public void setExrule(String exrule) {
        this.exrule = exrule;
    }

    public String getExdate() {
        return exdate;
    }

    public void setExdate(String exdate) {
        this.exdate = exdate;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public int getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(int hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public int getSelfAttendeeStatus() {
        return selfAttendeeStatus;
    }

    public void setSelfAttendeeStatus(int selfAttendeeStatus) {
        this.selfAttendeeStatus = selfAttendeeStatus;
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public List<AttendeeEntity> getAttendees() {
        return attendees;
    }

    public void setAttendees(List<AttendeeEntity> attendees) {
        this.attendees = attendees;
    }

    public List<ReminderEntity> getReminders() {
        return reminders;
    }

    public void setReminders(List<ReminderEntity> reminders) {
        this.reminders = reminders;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((eventLocation == null) ? 0 : eventLocation.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + (int) (dtstart ^ (dtstart >>> 32));
        result = prime * result + (int) (dtend ^ (dtend >>> 32));
        result = prime * result + ((eventTimezone == null) ? 0 : eventTimezone.hashCode());
        result = prime * result + ((duration == null) ? 0 : duration.hashCode());
        result = prime * result + allDay;
        result = prime * result + ((rrule == null) ? 0 : rrule.hashCode());
        result = prime * result + ((rdate == null) ? 0 : rdate.hashCode());
        result = prime * result + ((exrule == null) ? 0 : exrule.hashCode());
        result = prime * result + ((exdate == null) ? 0 : exdate.hashCode());
        result = prime * result + accessLevel;
        result = prime * result + ((organizer == null) ? 0 : organizer.hashCode());
        result = prime * result + hasAlarm;
        result = prime * result + ((lastDate == null) ? 0 : lastDate.hashCode());
        result = prime * result + selfAttendeeStatus;
        result = prime * result + availability;
        result = prime * result + (int) (calendarId ^ (calendarId >>> 32));
        result = prime * result + ((accountType == null) ? 0 : accountType.hashCode());
        result = prime * result + ((accountName == null) ? 0 : accountName.hashCode());
        result = prime * result + ((attendees == null) ? 0 : attendees.hashCode());
        result = prime * result + ((reminders == null) ? 0 : reminders.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CalendarEntity other = (CalendarEntity) obj;
        if (title == null) {
            if (other.title != null) return false;
        } else if (!title.equals(other.title)) return false;
        if (eventLocation == null) {
            if (other.eventLocation != null) return false;
        } else if (!eventLocation.equals(other.eventLocation)) return false;
        if (description == null) {
            if (other.description != null) return false;
        } else if (!description.equals(other.description)) return false;
        if (dtstart != other.dtstart) return false;
        if (dtend != other.dtend) return false;
        if (eventTimezone == null) {
            if (other.eventTimezone != null) return false;
        } else if (!eventTimezone.equals(other.eventTimezone)) return false;
        if (duration == null) {
            if (other.duration != null) return false;
        } else if (!duration.equals(other.duration)) return false;
        if (allDay != other.allDay) return false;
        if (rrule == null) {
            if (other.rrule != null) return false;
        } else if (!rrule.equals(other.rrule)) return false;
        if (rdate == null) {
            if (other.rdate != null) return false;
        } else if (!rdate.equals(other.rdate)) return false;
        if (exrule == null) {
            if (other.exrule != null) return false;
        } else if (!exrule.equals(other.exrule)) return false;
        if (exdate == null) {
            if (other.exdate != null) return false;
        } else if (!exdate.equals(other.exdate)) return false;
        if (accessLevel != other.accessLevel) return false;
        if (organizer == null) {
            if (other.organizer != null) return false;
        } else if (!organizer.equals(other.organizer)) return false;
        if (hasAlarm != other.hasAlarm) return false;
        if (lastDate == null) {
            if (other.lastDate != null) return false;
        } else if (!lastDate.equals(other.lastDate)) return false;
        if (selfAttendeeStatus != other.selfAttendeeStatus) return false;
        if (availability != other.availability) return false;
        if (calendarId != other.calendarId) return false;
        if (accountType == null) {
            if (other.accountType != null) return false;
        } else if (!accountType.equals(other.accountType)) return false;
        if (accountName == null) {
            if (other.accountName != null) return false;
        } else if (!accountName.equals(other.accountName)) return false;
        if (attendees == null) {
            if (other.attendees != null) return false;
        } else if (!attendees.equals(other.attendees)) return false;
        if (reminders == null) {
            if (other.reminders != null) return false;
        } else if (!reminders.equals(other.reminders)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "CalendarEntity [title=" + title + ", eventLocation=" + eventLocation + ", description=" + description + ", dtstart=" + dtstart + ", dtend=" + dtend + ", eventTimezone=" + eventTimezone + ", duration=" + duration + ", allDay=" + allDay + ", rrule=" + rrule + ", rdate=" + rdate + ", exrule=" + exrule + ", exdate=" + exdate + ", accessLevel=" + accessLevel + ", organizer=" + organizer + ", hasAlarm=" + hasAlarm + ", lastDate=" + lastDate + ", selfAttendeeStatus=" + selfAttendeeStatus + ", availability=" + availability + "]";
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put(EventsColumns.TITLE, title);
        values.put(EventsColumns.EVENT_LOCATION, eventLocation);
        values.put(EventsColumns.DESCRIPTION, description);
        values.put(EventsColumns.DTSTART, dtstart);
        values.put(EventsColumns.DTEND, dtend);
        values.put(EventsColumns.EVENT_TIMEZONE, eventTimezone);
        values.put(EventsColumns.DURATION, duration);
        values.put(EventsColumns.ALL_DAY, allDay);
        values.put(EventsColumns.RRULE, rrule);
        values.put(EventsColumns.RDATE, rdate);
        values.put(EventsColumns.EXRULE, exrule);
        values.put(EventsColumns.EXDATE, exdate);
        values.put(EventsColumns.ACCESS_LEVEL, accessLevel);
        values.put(EventsColumns.ORGANIZER, organizer);
        values.put(EventsColumns.HAS_ALARM, hasAlarm);
        values.put(EventsColumns.LAST_DATE, lastDate);
        values.put(EventsColumns.SELF_ATTENDEE_STATUS, selfAttendeeStatus);
        values.put(EventsColumns.AVAILABILITY, availability);
        values.put(EventsColumns.CALENDAR_ID, calendarId);
        return values;
    }

    /**
     * The digest is taken over toString: the event's own fields, without id, calendar id,
     * account, attendees and reminders, which differ between devices.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
