package com.obtatec.dataghost.data;

import java.io.Serializable;

/**
 * 待发送的一项数据：文件路径、数据项ID、大小。otherSize 为随同发送的附加数据大小（如应用数据），
 * originalPath 为数据在原手机上的位置。该对象以 JSON 形式在两台手机之间传递。
 */
public class SendDataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;

    private Object ID;

    private long size;

    private long otherSize;

    private String originalPath;

    public SendDataInfo() {
    }

    public SendDataInfo(String path) {
        this.path = path;
    }

    public SendDataInfo(String path, Object id) {
        this.path = path;
        this.ID = id;
    }

    public SendDataInfo(String path, Object id, long size) {
        this.path = path;
        this.ID = id;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Object getID() {
        return ID;
    }

    public void setID(Object id) {
        this.ID = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getOtherSize() {
        return otherSize;
    }

    public void setOtherSize(long otherSize) {
        this.otherSize = otherSize;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    @Override
    public String toString() {
        return "SendDataInfo [path=" + path + ", ID=" + ID + ", size=" + size + ", otherSize=" + otherSize + "]";
    }
}
