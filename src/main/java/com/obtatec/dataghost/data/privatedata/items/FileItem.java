package com.obtatec.dataghost.data.privatedata.items;

import com.obtatec.dataghost.data.DataItem;

import java.io.File;

/**
 * A data item that is one file: a temp backup file of system or private data, or a private image
 * or file. The ID is the file path as a string.
 */
public class FileItem implements DataItem {

    private String path;

    private String ID;

    private long size;

    @Override
    public String getName() {
        return path == null ? null : new File(path).getName();
    }

    @Override
    public String getDescription() {
        return path;
    }

    @Override
    public Object getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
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
    public String toString() {
        return "FileItem [path=" + path + ", ID=" + ID + ", size=" + size + "]";
    }
}
