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
}
