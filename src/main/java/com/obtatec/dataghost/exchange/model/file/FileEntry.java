/*
 * Holds one file's name and size, which start as null and 0; the setters store any value given,
 * without checking it.
 */
package com.obtatec.dataghost.exchange.model.file;

public class FileEntry {
    private String fileName;
    private long size;

    public FileEntry() {
        super();
        fileName = null;
        size = 0;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
    
    
}
