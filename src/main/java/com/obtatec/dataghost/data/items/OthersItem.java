/*
 * Holds one selectable entry: a DataType with its selection flag, display label, icon id and an
 * optional second line of text, all of which can be changed through setters.
 */
package com.obtatec.dataghost.data.items;

import com.obtatec.dataghost.data.DataType;

public class OthersItem {
    private DataType type;
    private boolean isSelected;
    private String displayName;
    private int iconId;
    private String subLineContent;

    /**
     * Leaves subLineContent null, so callers of getSubLineContent must handle an entry built
     * without a second line.
     */
    public OthersItem(DataType type, boolean isSelected, String disPlayName, int iconId) {
        this.type = type;
        this.isSelected = isSelected;
        this.iconId = iconId;
        displayName = disPlayName;
    }

    public OthersItem(DataType type, boolean isSelected, String disPlayName, int iconId, String subLineContent) {
        // Delegating keeps the four shared fields set in one place; only the sub-line is added
        // here.
        this(type, isSelected, disPlayName, iconId);
        this.subLineContent = subLineContent;
    }

    /**
     * Copies each field from the source, so calling setSelected on the copy does not change the
     * original's flag; a null item throws NullPointerException.
     */
    public OthersItem(OthersItem item) {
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
}
