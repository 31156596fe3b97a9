package com.obtatec.dataghost.data.items;

import com.obtatec.dataghost.data.DataType;

/**
 * 数据选择列表中的一行，即 DataListItem；名称/图标/数量/大小以列表界面使用的名字读写。
 */
public class ListItem extends DataListItem {

    public ListItem(DataType type, boolean isSelected, String name, int iconResId) {
        super(type, isSelected, name, iconResId);
    }

    public ListItem(DataType type, boolean isSelected, String name, int iconResId, String summary) {
        super(type, isSelected, name, iconResId, summary);
    }

    public ListItem(DataType type, boolean isSelected, String name, int iconResId, int count) {
        super(type, isSelected, name, iconResId, count);
    }

    public ListItem(ListItem item) {
        super(item);
    }

    public String getName() {
        return getDisplayName();
    }

    public String getTitle() {
        return getDisplayName();
    }

    public String getSummary() {
        return getSubLineContent();
    }

    public int getIconResId() {
        return getIconId();
    }

    public int getCount() {
        return getItemSize();
    }

    public void setCount(int count) {
        setItemSize(count);
    }

    public long getSize() {
        return getLongSize();
    }

    public void setSize(long size) {
        setLongSize(size);
    }
}
