/*
 * Describes one data item by path, size, display and folder names, and untyped identifier.
 */
package com.obtatec.dataghost.data;

public interface IDataInfo {
    public String getPath();

    public long getSize();

    public String getDisplayName();

    public String getDirName();
    
    public Object getID();

}
