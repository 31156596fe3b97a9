/*
 * Extends the SMS entity with an integer encrypt flag that is written into the provider row as the
 * "encrypt" column. The copy constructor lifts the listed message fields from a plain SmsEntity
 * and leaves encrypt at 0 until setEncrypt is called. buildContentValues adds the extra column on
 * top of the parent's values.
 */
package com.obtatec.dataghost.data.privatedata.items;

import android.content.ContentValues;

import com.obtatec.dataghost.data.systemdata.entity.SmsEntity;

public class PrivateSmsEntity extends SmsEntity {
    private int encrypt;

    public PrivateSmsEntity() {
    }

    public PrivateSmsEntity(SmsEntity smsEntity) {
        setAddress(smsEntity.getAddress());
        setDate(smsEntity.getDate());
        setType(smsEntity.getType());
        setBody(smsEntity.getBody());
        setSubject(smsEntity.getSubject());
        setRead(smsEntity.getRead());
        setStatus(smsEntity.getStatus());
        setLocked(smsEntity.getLocked());
        setErrorCode(smsEntity.getErrorCode());
        setSeen(smsEntity.getSeen());
        setReplyPathPresent(smsEntity.getReplyPathPresent());
        setProtocol(smsEntity.getProtocol());
        setServiceCenter(smsEntity.getServiceCenter());
        setPerson(smsEntity.getPerson());
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getEncrypt() {
        return encrypt;
    }

    /**
     * Equality and hashing stay those of SmsEntity, so two messages that differ only in encrypt
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public ContentValues buildContentValues() {
        ContentValues values = super.buildContentValues();
        values.put("encrypt", encrypt);
        return values;
    }
}
