package com.obtatec.dataghost.data;

public interface DataItem {

    String getName();

    String getDescription();

    /**
     * 获取数据项ID
     */
    Object getID();

    /**
     * Location of the item's data, if it has one.
     */
    String getPath();

    /**
     * Size of the item's data.
     */
    long getSize();

    /**
     * Name shown for the item; by default its name.
     */
    default String getDisplayName() {
        return getName();
    }

    /**
     * Directory that holds the item's data, if it has a path.
     */
    default String getDirectory() {
        String path = getPath();
        return path == null ? null : new java.io.File(path).getParent();
    }
}
