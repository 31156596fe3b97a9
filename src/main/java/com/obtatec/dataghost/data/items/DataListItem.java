/*
 * List row model that pairs a DataType with a selection flag, display name, icon id and an
 * optional sub line. It also carries an item size, a long size and an id of any type. The
 * constructors chain into the four-argument one, and a copy constructor duplicates an existing
 * item.
 */
package com.obtatec.dataghost.data.items;

import com.obtatec.dataghost.data.DataType;

public class DataListItem {

    // main line
    private DataType type;

    // main line
    private boolean isSelected;

    // main line
    private String displayName;

    // main line
    private int iconId;

    // sub line
    private String subLineContent;

    /**
     * Zero unless set through the constructor that takes an int or through setItemSize.
     */
    private int itemSize;
    
    /**
     * Zero until setLongSize is called, because no constructor sets it.
     */
    private long longSize;

    /**
     * Typed as Object so any key type fits; null until setID is called.
     */
    private Object ID = null;// 数据库id

    
    public DataListItem(DataType type, boolean isSelected, String displayName, int iconId) {
        this.type = type;
        this.isSelected = isSelected;
        this.iconId = iconId;
        this.displayName = displayName;
    }

    public DataListItem(DataType type, boolean isSelected, String displayName, int iconId, String subLineContent) {
        this(type, isSelected, displayName, iconId);
        this.subLineContent = subLineContent;
    }

    public DataListItem(DataType type, boolean isSelected, String displayName, int iconId, int itemSize) {
        this(type, isSelected, displayName, iconId);
        this.itemSize = itemSize;
    }
    /**
     * 拷贝构造函数
     * @param item
     */
    public DataListItem(DataListItem item) {
        // Copies only the type, selection, name, icon and sub line. In the copy, itemSize,
        // longSize and ID keep their defaults of 0, 0 and null, and selection changes on the copy
        // do not affect the source.
        this.type = item.getType();
        this.isSelected = item.isSelected;
        this.displayName = item.getDisplayName();
        this.iconId = item.getIconId();
        this.subLineContent = item.getSubLineContent();
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getSubLineContent() {
        return subLineContent;
    }

    public void setSubLineContent(String subLineContent) {
        this.subLineContent = subLineContent;
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public long getLongSize() {
        return longSize;
    }

    public void setLongSize(long longSize) {
        this.longSize = longSize;
    }

    public Object getID() {
        return ID;
    }

    public void setID(Object iD) {
        ID = iD;
    }

}
