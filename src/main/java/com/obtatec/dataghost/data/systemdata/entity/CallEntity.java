package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;
import android.provider.CallLog;

import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * One call-log record. pri is the private-call flag (column private_calls) of the private space.
 */
public class CallEntity extends DatabaseEntity {
    private String number;
    private long date;
    private int type;
    private long duration;
    private int pri;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        result = prime * result + (int) (date ^ (date >>> 32));
        result = prime * result + type;
        result = prime * result + (int) (duration ^ (duration >>> 32));
        result = prime * result + pri;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CallEntity other = (CallEntity) obj;
        if (number == null) {
            if (other.number != null) return false;
        } else if (!number.equals(other.number)) return false;
        return date == other.date && type == other.type && duration == other.duration && pri == other.pri;
    }

    @Override
    public String toString() {
        return "CallEntity [number=" + number + ", date=" + date + ", type=" + type + ", duration=" + duration + "]";
    }

    /**
     * The private flag is written only for private calls, so ordinary call logs keep the standard
     * columns.
     */
    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, duration);
        if (pri != 0) {
            values.put("private_calls", pri);
        }
        return values;
    }

    /**
     * The digest is taken over toString, which leaves out id and the private flag.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
