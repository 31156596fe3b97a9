package com.obtatec.dataghost.data.db.record.entity;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.db.record.RecordStatus;

/**
 * One row of Record_File_Detail: an item (column file_id) of one data type sent in the event
 * eventId, with its size and status. id stays null until the row is inserted.
 */
public class RecordFileDetailEntry {

    private Long id;

    private Long eventId;

    private String itemId;

    private DataType dataType;

    private Long size;

    private RecordStatus status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RecordFileDetailEntry [id=" + id + ", eventId=" + eventId + ", itemId=" + itemId + ", dataType=" + dataType + ", size=" + size + ", status=" + status + "]";
    }
}
