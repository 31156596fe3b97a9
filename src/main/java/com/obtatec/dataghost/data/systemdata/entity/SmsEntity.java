package com.obtatec.dataghost.data.systemdata.entity;

import android.content.ContentValues;
import android.provider.Telephony.Sms;

import com.obtatec.dataghost.data.systemdata.DatabaseEntity;
import com.obtatec.dataghost.util.CommonUtil;

/**
 * One SMS record of content://sms/.
 */
public class SmsEntity extends DatabaseEntity {
    private String address;
    private String body;
    private long date;
    private int errorCode;
    private int locked;
    private int person;
    private int protocol;
    private int read;
    private int replyPathPresent;
    private int seen;
    private String serviceCenter;
    private int status;
    private String subject;
    private int type;

    public SmsEntity() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getReplyPathPresent() {
        return replyPathPresent;
    }

    public void setReplyPathPresent(int replyPathPresent) {
        this.replyPathPresent = replyPathPresent;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public String getServiceCenter() {
        return serviceCenter;
    }

    public void setServiceCenter(String serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((address == null) ? 0 : address.hashCode());
        result = prime * result + ((body == null) ? 0 : body.hashCode());
        result = prime * result + (int) (date ^ (date >>> 32));
        result = prime * result + errorCode;
        result = prime * result + locked;
        result = prime * result + person;
        result = prime * result + protocol;
        result = prime * result + read;
        result = prime * result + replyPathPresent;
        result = prime * result + seen;
        result = prime * result + ((serviceCenter == null) ? 0 : serviceCenter.hashCode());
        result = prime * result + status;
        result = prime * result + ((subject == null) ? 0 : subject.hashCode());
        result = prime * result + type;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (!(obj instanceof SmsEntity)) return false;
        SmsEntity other = (SmsEntity) obj;
        if (address == null) {
            if (other.address != null) return false;
        } else if (!address.equals(other.address)) return false;
        if (body == null) {
            if (other.body != null) return false;
        } else if (!body.equals(other.body)) return false;
        if (date != other.date) return false;
        if (errorCode != other.errorCode) return false;
        if (locked != other.locked) return false;
        if (person != other.person) return false;
        if (protocol != other.protocol) return false;
        if (read != other.read) return false;
        if (replyPathPresent != other.replyPathPresent) return false;
        if (seen != other.seen) return false;
        if (serviceCenter == null) {
            if (other.serviceCenter != null) return false;
        } else if (!serviceCenter.equals(other.serviceCenter)) return false;
        if (status != other.status) return false;
        if (subject == null) {
            if (other.subject != null) return false;
        } else if (!subject.equals(other.subject)) return false;
        if (type != other.type) return false;
        return true;
    }

    @Override
    public String toString() {
        return "SmsEntity [address=" + address + ", body=" + body + ", date=" + date + ", errorCode=" + errorCode + ", locked=" + locked + ", person=" + person + ", protocol=" + protocol + ", read=" + read + ", replyPathPresent=" + replyPathPresent + ", seen=" + seen + ", serviceCenter=" + serviceCenter + ", status=" + status + ", subject=" + subject + ", type=" + type + "]";
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = new ContentValues();
        values.put(Sms.ADDRESS, address);
        values.put(Sms.BODY, body);
        values.put(Sms.DATE, date);
        values.put(Sms.ERROR_CODE, errorCode);
        values.put(Sms.LOCKED, locked);
        values.put(Sms.PERSON, person);
        values.put(Sms.PROTOCOL, protocol);
        values.put(Sms.READ, read);
        values.put(Sms.REPLY_PATH_PRESENT, replyPathPresent);
        values.put(Sms.SEEN, seen);
        values.put(Sms.SERVICE_CENTER, serviceCenter);
        values.put(Sms.STATUS, status);
        values.put(Sms.SUBJECT, subject);
        values.put(Sms.TYPE, type);
        return values;
    }

    /**
     * The digest is taken over toString, which covers every field but id.
     */
    @Override
    public String computeFullMD5Value() {
        return CommonUtil.md5Combined(this.toString());
    }
}
