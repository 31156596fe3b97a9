package com.obtatec.dataghost.data.db.record.entity;

import com.obtatec.dataghost.data.db.record.RecordStatus;

/**
 * One row of Record_Event: a transfer to the phone with the given IMEI, started at createTime
 * (column ts). id stays null until the row is inserted.
 */
public class RecordEventEntry {

    private Long id;

    private String imei;

    private long createTime;

    private RecordStatus status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RecordEventEntry [id=" + id + ", imei=" + imei + ", createTime=" + createTime + ", status=" + status + "]";
    }
}
