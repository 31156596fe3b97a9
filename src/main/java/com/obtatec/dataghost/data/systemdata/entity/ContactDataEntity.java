package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;
import android.provider.ContactsContract;

import com.fasterxml.jackson.annotation.JsonSetter;
import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * One data row of a raw contact (name, phone, email, group membership ...). groupTitle carries the
 * title of a membership's group, because group ids differ between devices.
 */
public class ContactDataEntity extends DatabaseEntity {
    private long rowContactId;
    private String mimeType;
    private int isPrimary;
    private int isSuperPrimary;
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private String data6;
    private String data7;
    private String data8;
    private String data9;
    private String data10;
    private String data11;
    private String data12;
    private String data13;
    private String data14;
    private String groupTitle;

    public long getRowContactId() {
        return rowContactId;
    }

    public void setRowContactId(long rowContactId) {
        this.rowContactId = rowContactId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public int getIsSuperPrimary() {
        return isSuperPrimary;
    }

    public void setIsSuperPrimary(int isSuperPrimary) {
        this.isSuperPrimary = isSuperPrimary;
    }

    public String getData1() {
        return data1;
    }

    @JsonSetter
    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public String getData6() {
        return data6;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }

    public String getData7() {
        return data7;
    }

    public void setData7(String data7) {
        this.data7 = data7;
    }

    public String getData8() {
        return data8;
    }

    public void setData8(String data8) {
        this.data8 = data8;
    }

    public String getData9() {
        return data9;
    }

    public void setData9(String data9) {
        this.data9 = data9;
    }

    public String getData10() {
        return data10;
    }

    public void setData10(String data10) {
        this.data10 = data10;
    }

    public String getData11() {
        return data11;
    }

    public void setData11(String data11) {
        this.data11 = data11;
    }

    public String getData12() {
        return data12;
    }

    public void setData12(String data12) {
        this.data12 = data12;
    }

    public String getData13() {
        return data13;
    }

    public void setData13(String data13) {
        this.data13 = data13;
    }

    public String getData14() {
        return data14;
    }

    public void setData14(String data14) {
        this.data14 = data14;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * Group membership rows carry the local group id in data1; restore sets it from a long.
     */
    public void setData1(long data1) {
        this.data1 = String.valueOf(data1);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (rowContactId ^ (rowContactId >>> 32));
        result = prime * result + ((mimeType == null) ? 0 : mimeType.hashCode());
        result = prime * result + isPrimary;
        result = prime * result + isSuperPrimary;
        result = prime * result + ((data1 == null) ? 0 : data1.hashCode());
        result = prime * result + ((data2 == null) ? 0 : data2.hashCode());
        result = prime * result + ((data3 == null) ? 0 : data3.hashCode());
        result = prime * result + ((data4 == null) ? 0 : data4.hashCode());
        result = prime * result + ((data5 == null) ? 0 : data5.hashCode());
        result = prime * result + ((data6 == null) ? 0 : data6.hashCode());
        result = prime * result + ((data7 == null) ? 0 : data7.hashCode());
        result = prime * result + ((data8 == null) ? 0 : data8.hashCode());
        result = prime * result + ((data9 == null) ? 0 : data9.hashCode());
        result = prime * result + ((data10 == null) ? 0 : data10.hashCode());
        result = prime * result + ((data11 == null) ? 0 : data11.hashCode());
        result = prime * result + ((data12 == null) ? 0 : data12.hashCode());
        result = prime * result + ((data13 == null) ? 0 : data13.hashCode());
        result = prime * result + ((data14 == null) ? 0 : data14.hashCode());
        result = prime * result + ((groupTitle == null) ? 0 : groupTitle.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ContactDataEntity other = (ContactDataEntity) obj;
        if (rowContactId != other.rowContactId) return false;
        if (mimeType == null) {
            if (other.mimeType != null) return false;
        } else if (!mimeType.equals(other.mimeType)) return false;
        if (isPrimary != other.isPrimary) return false;
        if (isSuperPrimary != other.isSuperPrimary) return false;
        if (data1 == null) {
            if (other.data1 != null) return false;
        } else if (!data1.equals(other.data1)) return false;
        if (data2 == null) {
            if (other.data2 != null) return false;
        } else if (!data2.equals(other.data2)) return false;
        if (data3 == null) {
            if (other.data3 != null) return false;
        } else if (!data3.equals(other.data3)) return false;
        if (data4 == null) {
            if (other.data4 != null) return false;
        } else if (!data4.equals(other.data4)) return false;
        if (data5 == null) {
            if (other.data5 != null) return false;
        } else if (!data5.equals(other.data5)) return false;
        if (data6 == null) {
            if (other.data6 != null) return false;
        } else if (!data6.equals(other.data6)) return false;
        if (data7 == null) {
            if (other.data7 != null) return false;
        } else if (!data7.equals(other.data7)) return false;
        if (data8 == null) {
            if (other.data8 != null) return false;
        } else if (!data8.equals(other.data8)) return false;
        if (data9 == null) {
            if (other.data9 != null) return false;
        } else if (!data9.equals(other.data9)) return false;
        if (data10 == null) {
            if (other.data10 != null) return false;
        } else if (!data10.equals(other.data10)) return false;
        if (data11 == null) {
            if (other.data11 != null) return false;
        } else if (!data11.equals(other.data11)) return false;
        if (data12 == null) {
            if (other.data12 != null) return false;
        } else if (!data12.equals(other.data12)) return false;
        if (data13 == null) {
            if (other.data13 != null) return false;
        } else if (!data13.equals(other.data13)) return false;
        if (data14 == null) {
            if (other.data14 != null) return false;
        } else if (!data14.equals(other.data14)) return false;
        if (groupTitle == null) {
            if (other.groupTitle != null) return false;
        } else if (!groupTitle.equals(other.groupTitle)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "ContactDataEntity [mimeType=" + mimeType + ", isPrimary=" + isPrimary + ", isSuperPrimary=" + isSuperPrimary + ", data1=" + data1 + ", data2=" + data2 + ", data3=" + data3 + ", data4=" + data4 + ", data5=" + data5 + ", data6=" + data6 + ", data7=" + data7 + ", data8=" + data8 + ", data9=" + data9 + ", data10=" + data10 + ", data11=" + data11 + ", data12=" + data12 + ", data13=" + data13 + ", data14=" + data14 + ", groupTitle=" + groupTitle + "]";
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.IS_PRIMARY, isPrimary);
        values.put(ContactsContract.Data.IS_SUPER_PRIMARY, isSuperPrimary);
        values.put(ContactsContract.Data.DATA1, data1);
        values.put(ContactsContract.Data.DATA2, data2);
        values.put(ContactsContract.Data.DATA3, data3);
        values.put(ContactsContract.Data.DATA4, data4);
        values.put(ContactsContract.Data.DATA5, data5);
        values.put(ContactsContract.Data.DATA6, data6);
        values.put(ContactsContract.Data.DATA7, data7);
        values.put(ContactsContract.Data.DATA8, data8);
        values.put(ContactsContract.Data.DATA9, data9);
        values.put(ContactsContract.Data.DATA10, data10);
        values.put(ContactsContract.Data.DATA11, data11);
        values.put(ContactsContract.Data.DATA12, data12);
        values.put(ContactsContract.Data.DATA13, data13);
        values.put(ContactsContract.Data.DATA14, data14);
        return values;
    }

    /**
     * The digest is taken over toString, which leaves out the raw contact id.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
