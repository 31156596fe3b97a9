/*
 * Holds the display state of one data category: its type, label, selection flag, record count,
 * progress and three int icon values. Each field has a plain getter and setter with no checks and
 * no logic that links one field to another.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.DataType;

public class CategoryItem {
    private boolean selected;
    private DataType type;
    private String label;
    private int index;// ICON的索引
    private int total;
    /**
     * count and progress start at zero, and total has no initializer so it is zero as well; no
     * setter keeps count or progress within total.
     */
    private int count = 0;// 记录的条数
    private int progress = 0;// 进度
    private int icon;
    private int selectedIcon;
    private int greyIcon;// 没有数据时的图标
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean b) {
        this.selected = b;
    }

    public DataType getType() {
        return type;
    }

    public void setType(DataType type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String name) {
        this.label = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCount() {
        return count;
    }

    /**
     * Replaces the stored count with the given value rather than adding to it, whatever the
     * parameter name suggests.
     */
    public void setCount(int changeCount) {
        this.count = changeCount;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getGreyIcon() {
        return greyIcon;
    }

    public void setGreyIcon(int greyIcon) {
        this.greyIcon = greyIcon;
    }
}
