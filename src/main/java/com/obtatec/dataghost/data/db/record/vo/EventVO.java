/*
 * Plain holder for one event record: a nullable database key, an imei string, a long timestamp and
 * a RecordStatus. All but the key are public fields and also have getters and setters, and
 * toString prints all four.
 */
package com.obtatec.dataghost.data.db.record.vo;

import com.obtatec.dataghost.data.db.record.RecordStatus;

public class EventVO {

    /**
     * Stays null until set_id assigns it, so a null key marks an instance that has no database row
     * yet.
     */
    private Long _id = null;// 数据库主键

    public String imei;

    public long ts;

    public RecordStatus recordStatus; // 状态

    public Long get_id() {
        return _id;
    }




    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getTs() {
        return ts;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }



    public void setTs(long ts) {
        this.ts = ts;
    }



    public RecordStatus getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(RecordStatus status) {
        this.recordStatus = status;
    }

    @Override
    public String toString() {
        // Output looks like "EventVO [_id=..., imei=..., ts=..., recordStatus=...]", with null
        // values printed as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("EventVO [_id=");
        builder.append(_id);
        builder.append(", imei=");
        builder.append(imei);
        builder.append(", ts=");
        builder.append(ts);
        builder.append(", recordStatus=");
        builder.append(recordStatus);
        builder.append("]");
        return builder.toString();
    }

}
