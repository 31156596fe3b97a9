/*
 * Holder for one file queued for backup transfer. It carries its own nullable key, a DataType, a
 * file identifier string, a size, a RecordStatus and the key of the event row it belongs to. Every
 * field has a getter and setter, and toString prints them all.
 */
package com.obtatec.dataghost.data.db.record.vo;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.db.record.RecordStatus;

/**
 * 列队传输备份文件详情
 */
public class FileDetailVO {

    /**
     * Null until set_id is called, which marks a detail that is not stored yet.
     */
    private Long _id = null;

    private DataType data_type;
    
   private  String fileID;
    
    /**
     * Boxed, so it may be null and getSize can return null; unboxing a null into a long throws
     * NullPointerException.
     */
    public  Long size;
    
    /** 关联 Event表主键 */
    public Long Event_id;
    
   public RecordStatus status;

    

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    

    public Long getEvent_id() {
        return Event_id;
    }

    public void setEvent_id(Long event_id) {
        Event_id = event_id;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

	
    public  DataType getData_type() {
        return data_type;
    }

    public void setData_type(DataType data_type) {
        this.data_type = data_type;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Output looks like "FileDetailVO [_id=null, data_type=..., fileID=..., size=...,
        // Event_id=..., status=...]", with each null printed as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("FileDetailVO [_id=");
        builder.append(_id);
        builder.append(", data_type=");
        builder.append(data_type);
        builder.append(", fileID=");
        builder.append(fileID);
        builder.append(", size=");
        builder.append(size);
        builder.append(", Event_id=");
        builder.append(Event_id);
        builder.append(", status=");
        builder.append(status);
        builder.append("]");
        return builder.toString();
    }

	

}
