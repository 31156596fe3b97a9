/*
 * Models one raw contact: account name and type, a starred flag and a list of ContactDataEntity
 * rows. buildContentValues produces only the raw-contact row. computeFullMD5Value builds its
 * fingerprint from the data1 values of the name, phone and email rows alone. The two nested
 * comparators make that fingerprint independent of the order in which the rows arrived.
 */
package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;

import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.data.utils.PlatformUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactEntity extends DatabaseEntity {

    /**
     * These defaults equal the literal account values that buildContentValues writes on the
     * unflagged platform path.
     */
    private String accountName = "Phone";

    private String accountType = "Local Phone Account";

    private int starred = 0;
    /**
     * setSubEntities keeps the caller's list by reference, and computing the MD5 sorts that same
     * list in place.
     */
    private List<ContactDataEntity> subEntities = new ArrayList<ContactDataEntity>();

    public List<ContactDataEntity> getSubEntities() {
        return subEntities;
    }

    public void setSubEntities(List<ContactDataEntity> subEntities) {
        this.subEntities = subEntities;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getStarred() {
        return starred;
    }

    public void setStarred(int starred) {
        this.starred = starred;
    }

    @Override
    public String toString() {
        return "ContactEntity [accountName=" + accountName + ", accountType=" + accountType + ", starred=" + starred
                + ", subEntities=" + subEntities + "]";
    }

    /**
     * Leaves out both account fields, so contacts that differ only by account produce the same
     * string here.
     */
    public String toStringWithKeyParam() {
        return "ContactEntity [starred=" + starred + ", subEntities=" + subEntities + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((accountName == null) ? 0 : accountName.hashCode());
        result = prime * result + ((accountType == null) ? 0 : accountType.hashCode());
        result = prime * result + starred;
        result = prime * result + ((subEntities == null) ? 0 : subEntities.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ContactEntity other = (ContactEntity) obj;
        if (accountName == null) {
            if (other.accountName != null) {
                return false;
            }
        } else if (!accountName.equals(other.accountName)) {
            return false;
        }
        if (accountType == null) {
            if (other.accountType != null) {
                return false;
            }
        } else if (!accountType.equals(other.accountType)) {
            return false;
        }
        if (starred != other.starred) {
            return false;
        }
        if (subEntities == null) {
            if (other.subEntities != null) {
                return false;
            }
        } else if (!subEntities.equals(other.subEntities)) {
            return false;
        }
        return true;
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        // When this platform flag is set, account name and type are not written and the skip is
        // only logged. Otherwise the fixed literals are written, not the accountName or
        // accountType fields.
        if (PlatformUtil.getGioneePlatformFlag()) {
            Logger.info("高通平台，不写帐号类型");
        } else {
            values.put(RawContacts.ACCOUNT_NAME, "Phone");
            values.put(RawContacts.ACCOUNT_TYPE, "Local Phone Account");
        }
        values.put(RawContacts.STARRED, starred);
        // The suspended aggregation mode stops the provider from changing how this raw contact is
        // aggregated.
        values.put(RawContacts.AGGREGATION_MODE, RawContacts.AGGREGATION_MODE_SUSPENDED);
        return values;
    }

    /**
     * Neither the account fields nor starred affect the result; only the concatenated data1
     * strings do.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(toStringForMd5());
    }

    /**
     * The first sort reorders subEntities itself, which is a side effect. Rows are then split by
     * case-insensitive MIME type into name, phone and email lists, and rows of any other type are
     * dropped. Each list is sorted by data1, and the data1 values are appended with names first,
     * then phones, then emails. Example: name "Ann" and phones "555" and "123" give "Ann123555"
     * whatever the input order. Every row needs a non-null MIME type, because both the sort and
     * the checks call methods on it.
     */
    private String toStringForMd5() {
        StringBuffer sb = new StringBuffer();
        Collections.sort(subEntities, new ContactMd5Comparator());
        List<ContactDataEntity> tempNameList = new ArrayList<ContactDataEntity>();
        List<ContactDataEntity> tempPhoneList = new ArrayList<ContactDataEntity>();
        List<ContactDataEntity> tempEmailList = new ArrayList<ContactDataEntity>();
        for (ContactDataEntity c : subEntities) {
            if (c.getMimeType().equalsIgnoreCase(StructuredName.CONTENT_ITEM_TYPE)) {
                tempNameList.add(c);
            }
            if (c.getMimeType().equalsIgnoreCase(Phone.CONTENT_ITEM_TYPE)) {
                tempPhoneList.add(c);
            }
            if (c.getMimeType().equalsIgnoreCase(Email.CONTENT_ITEM_TYPE)) {
                tempEmailList.add(c);
            }
        }
        Collections.sort(tempNameList, new ContactDataComparator());
        Collections.sort(tempPhoneList, new ContactDataComparator());
        Collections.sort(tempEmailList, new ContactDataComparator());
        ArrayList<ContactDataEntity> tempList = new ArrayList<ContactDataEntity>();
        tempList.addAll(tempNameList);
        tempList.addAll(tempPhoneList);
        tempList.addAll(tempEmailList);
        for (ContactDataEntity temp : tempList) {
            // A row with a null data1 adds nothing to the string.
            if(temp==null||temp.getData1()==null){
                continue;
            }
            sb.append(temp.getData1().toString());
        }
        return sb.toString();
    }

    /**
     * Compares rows only by their MIME type strings, in natural String order.
     */
    public static class ContactMd5Comparator implements Comparator<ContactDataEntity>, Serializable {

        @Override
        public int compare(ContactDataEntity lhs, ContactDataEntity rhs) {
            return lhs.getMimeType().compareTo(rhs.getMimeType());
        }
    }

    /**
     * A null data1 on the left sorts first and a null on the right sorts last. Otherwise the two
     * data1 strings are compared in natural String order.
     */
    public static class ContactDataComparator implements Comparator<ContactDataEntity>, Serializable {

        @Override
        public int compare(ContactDataEntity lhs, ContactDataEntity rhs) {
            String a = lhs.getData1();
            if (a == null) {
                return -1;
            }
            String b = rhs.getData1();
            if (b == null) {
                return 1;
            }
            return a.compareTo(b);
        }

    }
}
