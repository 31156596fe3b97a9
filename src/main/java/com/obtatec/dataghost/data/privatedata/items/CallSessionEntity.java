package com.obtatec.dataghost.data.privatedata.items;

import android.content.ContentValues;

import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * One private call session: the number whose calls are kept in the private space.
 */
public class CallSessionEntity extends DatabaseEntity {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((number == null) ? 0 : number.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CallSessionEntity other = (CallSessionEntity) obj;
        if (number == null) {
            if (other.number != null) return false;
        } else if (!number.equals(other.number)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "CallSessionEntity [number=" + number + "]";
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put("number", number);
        return values;
    }

    /**
     * The digest is taken over toString, which holds only the number.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
