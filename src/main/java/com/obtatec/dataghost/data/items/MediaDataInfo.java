package com.obtatec.dataghost.data.items;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.IDataInfo;

/**
 * One media file (image, video, music, document, ringtone) read from the media store. Items are
 * grouped by dirName; the file path is the item's ID, so the receiver can check it by path.
 */
public class MediaDataInfo implements DataItem, IDataInfo {

    private long id;

    private String path;

    private long size;

    private String displayName;

    private String dirName;

    /**
     * Row id in the media store.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    @Override
    public String getName() {
        return dirName;
    }

    @Override
    public String getDescription() {
        return displayName;
    }

    @Override
    public Object getID() {
        return path;
    }

    @Override
    public String toString() {
        return "MediaDataInfo [id=" + id + ", path=" + path + ", size=" + size + ", dirName=" + dirName + "]";
    }
}
