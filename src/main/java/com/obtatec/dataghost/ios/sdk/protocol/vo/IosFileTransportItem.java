/*
 * Describes one file in an iOS transfer: its data type, send and receive paths, expected and
 * transferred sizes, and status flags. An instance is copied from a SystemDataTransportItem or a
 * FileTransportItem, or built from a local send path. When built from a path, the file is checked
 * on disk and its length is taken as the size. Jackson maps the fields through the getters and
 * setters, except the sender-side isLegal flag, which is left out of JSON.
 */
package com.obtatec.dataghost.ios.sdk.protocol.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.util.Logger;

import java.io.File;

/**
 * 传输的数据包基本信息
 */
public class IosFileTransportItem implements TransportItem {
    private String ID = null;
    private String dataType = null;

    /**
     * Excluded from JSON, so an instance built by Jackson keeps the default true whatever value
     * the sender had.
     */
    @JsonIgnore
    private boolean isLegal = true;// 传出端专用标志位

    // 传出端将本地文件实际发送的路径
    private String sendPath = null;
    // 传入端接收文件存储的路径
    private String receivePath = null;
    private long size = 0;// 包中数据的大小
    private long realTransportSize = 0;// 包传输后数据的大小
    private boolean isExisted = false;// 包传输后文件在设备上是否存在
    /**
     * Stays -1 unless it is copied from a SystemDataTransportItem or set through setNumberInItem.
     */
    private int numberInItem = -1;
    public IosFileTransportItem() {
        
    }

    public IosFileTransportItem(SystemDataTransportItem systemDataTransportItem) {
        ID = systemDataTransportItem.getID();
        dataType = systemDataTransportItem.getDataType().toString();
        isLegal = systemDataTransportItem.isLegal();
        isExisted = systemDataTransportItem.isExisted();
        realTransportSize = systemDataTransportItem.getRealTransportSize();
        receivePath = systemDataTransportItem.getReceivePath();
        sendPath = systemDataTransportItem.getSendPath();
        size = systemDataTransportItem.getSize();
        numberInItem = systemDataTransportItem.getNumberInItem();
    }
    
    /**
     * Copies the same fields as the SystemDataTransportItem constructor except numberInItem, which
     * stays -1.
     */
    public IosFileTransportItem(FileTransportItem fileTransportItem) {
        ID = fileTransportItem.getID();
        dataType = fileTransportItem.getDataType().toString();
        isLegal = fileTransportItem.isLegal();
        isExisted = fileTransportItem.isExisted();
        realTransportSize = fileTransportItem.getRealTransportSize();
        receivePath = fileTransportItem.getReceivePath();
        sendPath = fileTransportItem.getSendPath();
        size = fileTransportItem.getSize();

    }
    
    /**
     * Validates the file at sendPath. A missing path, a directory or a 0-byte file gives isLegal
     * false and size 0, while a 2048-byte regular file gives isLegal true and size 2048.
     */
    public IosFileTransportItem(String sendPath, String dataType) {
        this.sendPath = sendPath;
        this.dataType = dataType;
        File target = this.getTargetFile(sendPath);
        if (null == target) {
            this.isLegal = false;
            this.size = 0;
        } else {
            this.isLegal = true;
            this.size = target.length();
        }
    }
    
    /**
     * Takes the given size without touching the file system, and isLegal keeps its default true.
     */
    public IosFileTransportItem(String sendPath, String dataType, long size) {
        this.sendPath = sendPath;
        this.dataType = dataType;
        this.size = size;
    }

    /**
     * 通过路径获取文件,如果文件不存在、不是文件或为空，则返回null,否则返回实际的文件对象
     */
    private File getTargetFile(String path) {
        // The checks run in order: existence, then regular file, then non-zero length; the first
        // one that fails is logged and ends the method with null.
        File targetFile = new File(path);
        if (!targetFile.exists()) {
            Logger.logError("路径不存在：" + path);
            return null;
        } else if (!targetFile.isFile()) {
            Logger.logError("路径非文件：" + path);
            return null;
        } else if (targetFile.length() == 0) {
            Logger.logError("空文件：" + path);
            return null;
        }
        return targetFile;
    }

    public String getSendPath() {
        return sendPath;
    }

    public void setSendPath(String sendPath) {
        this.sendPath = sendPath;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getReceivePath() {
        return receivePath;
    }

    public void setReceivePath(String receivePath) {
        this.receivePath = receivePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public long getRealTransportSize() {
        return realTransportSize;
    }

    public void setRealTransportSize(long realTransportSize) {
        this.realTransportSize = realTransportSize;
    }

    public boolean isExisted() {
        return isExisted;
    }

    public void setExisted(boolean isExisted) {
        this.isExisted = isExisted;
    }

    @Override
    public boolean isLegal() {
        return isLegal;
    }

    public void setLegal(boolean isLegal) {
        this.isLegal = isLegal;
    }

    public int getNumberInItem() {
        return numberInItem;
    }

    public void setNumberInItem(int numberInItem) {
        this.numberInItem = numberInItem;
    }

    @Override
    public String toString() {
        // The label reads FileTransportItem, and numberInItem is not printed.
        return "FileTransportItem [ID=" + ID + ", dataType=" + dataType
                + ", isLegal=" + isLegal + ", sendPath=" + sendPath
                + ", receivePath=" + receivePath + ", size=" + size
                + ", realTransportSize=" + realTransportSize + ", isExisted="
                + isExisted + "]";
    }

    @Override
    public TransportItem getTransportItem(IosFileTransportItem transportItem) {
        // Returns null for any argument.
        return null;
    }

    @Override
    public DataType getDataType() {
        // Converts the stored string on each call, so if dataType was never set, swapDataType
        // receives null.
        return DataType.swapDataType(dataType);
    }

    @Override
    public Object getTransportData() {
        // The transport payload is the local send path, not the file contents.
        return this.sendPath;
    }

}
