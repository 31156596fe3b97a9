/*
 * Describes one contact group: account name and type, title, notes, a read-only flag and a
 * visibility flag, all in short-named fields. buildContentValues maps these fields onto the Groups
 * columns. The MD5 fingerprint uses only the title, so groups with the same title share a
 * fingerprint.
 */
package com.obtatec.dataghost.data.systemdata.entity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.RawContacts;

import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.data.utils.PlatformUtil;
import com.obtatec.dataghost.util.CommonUtil;

public class ContactGroupEntity extends DatabaseEntity {
    // 帐号名
    String an = "Phone";
    // 帐号类型
    String at = "Local Phone Account";
    // 组标题
    String tt;
    // 组备注
    String nt;
    // 是否只读
    int ro = 0;
    // 是否可见
    int gv = 0;

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getNt() {
        return nt;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public int getRo() {
        return ro;
    }

    public void setRo(int ro) {
        this.ro = ro;
    }

    public int getGv() {
        return gv;
    }

    public void setGv(int gv) {
        this.gv = gv;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Unlike the fingerprint, this string also includes the inherited id.
        sb.append("ContactGroupEntity [an=").append(an).append(", at=").append(at).append(",id=").append(id).append(", tt=").append(tt).append(", nt=").append(nt).append(", ro=").append(ro).append(", gv=").append(gv).append("]");
        return sb.toString();
    }

    @Override
    public String computeFullMD5Value() {
        // Notes, flags and account play no part in the fingerprint.
        return CommonUtil.md5Combined(getTt());
    }

    @SuppressLint("InlinedApi")
    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        // When the first platform flag is set, no account columns are written. Both other branches
        // write the same fixed literals, not the an and at fields.
        if (PlatformUtil.getGioneePlatformFlag()) {
        } else if (PlatformUtil.getMtkPlatformFlag()) {
            values.put(RawContacts.ACCOUNT_NAME, "Phone");
            values.put(RawContacts.ACCOUNT_TYPE, "Local Phone Account");
        } else {
            values.put(RawContacts.ACCOUNT_NAME, "Phone");
            values.put(RawContacts.ACCOUNT_TYPE, "Local Phone Account");
        }
        values.put(Groups.TITLE, tt);
        values.put(Groups.NOTES, nt);
        values.put(Groups.GROUP_IS_READ_ONLY, ro);
        values.put(Groups.GROUP_VISIBLE, gv);
        return values;
    }
}
