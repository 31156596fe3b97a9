/*
 * Describes one file to transfer: its send path, data type and size, plus the receive path, actual
 * transported size and existed flag filled in later. The two-argument constructor checks the path
 * on disk. It marks the item illegal with size zero when the file is missing, not a regular file,
 * or empty. The three-argument constructor skips the disk check, takes the caller's size and
 * leaves the item legal. getTransportItem overwrites every field from an iOS item.
 */
package com.obtatec.dataghost.sdk.vo.transport;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.Serializable;

/** 文件传输项 */
public class FileTransportItem implements TransportItem, Serializable {
    /**
     * Null until setID or getTransportItem assigns it.
     */
    private String ID = null;
    private DataType dataType = null;
    /** 默认为true */
    @JsonIgnore
    private boolean isLegal = true;
    private String sendPath = null;
    private String receivePath = null;
    private long size = 0;
    /**
     * Both constructors leave this at zero. Only setRealTransportSize or the iOS conversion
     * changes it.
     */
    private long realTransportSize = 0;
    private boolean isExisted = false;

    public FileTransportItem() {
    }

    /**
     * 注意该方法会检测isLegal，如果非法，size为0
     */
    public FileTransportItem(final String sendPath, final DataType dataType) {
        this.sendPath = sendPath;
        this.dataType = dataType;
        // An empty but existing file gives isLegal false and size 0, not its length of 0 reported
        // as legal.
        final File targetFile = getTargetFile(sendPath);
        if (targetFile == null) {
            isLegal = false;
            size = 0;
        } else {
            isLegal = true;
            size = targetFile.length();
        }
    }

    /**
     * 适用于不检测路径的场景
     * 该方法不会检查targetFile是否存在，也不会检测isLegal
     * @param size 文件大小
     */
    public FileTransportItem(final String sendPath, final DataType dataType, final long size) {
        // No disk access happens here, so isLegal keeps its default of true even for a path that
        // does not exist.
        this.sendPath = sendPath;
        this.dataType = dataType;
        this.size = size;
    }

    /**
     * 获取文件对象，如果文件不存在、不是文件或为空文件则返回null
     */
    private File getTargetFile(final String path) {
        // new File throws NullPointerException for a null path, so the checking constructor needs
        // a non-null sendPath.
        final File file = new File(path);
        if (!file.exists()) {
            Logger.warn("路径不存在：" + path);
            return null;
        }
        if (!file.isFile()) {
            Logger.warn("路径非文件：" + path);
            return null;
        }
        // Zero-length files are rejected too, so items built by the checking constructor are legal
        // only when their size is above zero.
        if (file.length() == 0) {
            Logger.warn("空文件：" + path);
            return null;
        }
        return file;
    }

    @Override
    @JsonIgnore
    public Object getTransportData() {
        // The payload is the send path string, not the file contents.
        return sendPath;
    }

    @Override
    @JsonIgnore
    public boolean isLegal() {
        return isLegal;
    }

    @Override
    public DataType getDataType() {
        return dataType;
    }

    public String getSendPath() {
        return sendPath;
    }

    public void setSendPath(final String sendPath) {
        this.sendPath = sendPath;
    }

    public void setDataType(final DataType dataType) {
        this.dataType = dataType;
    }

    public String getReceivePath() {
        return receivePath;
    }

    public void setReceivePath(final String receivePath) {
        this.receivePath = receivePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    @Override
    public String getID() {
        return ID;
    }

    public void setID(final String iD) {
        ID = iD;
    }

    public long getRealTransportSize() {
        return realTransportSize;
    }

    public void setRealTransportSize(final long realTransportSize) {
        this.realTransportSize = realTransportSize;
    }

    public boolean isExisted() {
        return isExisted;
    }

    public void setExisted(final boolean isExisted) {
        this.isExisted = isExisted;
    }

    @Override
    public String toString() {
        return "FileTransportItem [ID=" + ID + ", dataType=" + dataType + ", isLegal=" + isLegal + ", sendPath="
                + sendPath + ", receivePath=" + receivePath + ", size=" + size + ", realTransportSize="
                + realTransportSize + ", isExisted=" + isExisted + "]";
    }

    @Override
    public TransportItem getTransportItem(final IosFileTransportItem iOStranItem) {
        // Every field is overwritten, isLegal included. The same instance is returned, not a new
        // one.
        this.ID = iOStranItem.getID();
        this.dataType = iOStranItem.getDataType();
        this.isLegal = iOStranItem.isLegal();
        this.isExisted = iOStranItem.isExisted();
        this.realTransportSize = iOStranItem.getRealTransportSize();
        this.receivePath = iOStranItem.getReceivePath();
        this.sendPath = iOStranItem.getSendPath();
        this.size = iOStranItem.getSize();
        return this;
    }

}
