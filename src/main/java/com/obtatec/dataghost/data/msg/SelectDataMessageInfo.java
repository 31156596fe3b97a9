/*
 * Holds a selection summary: the selected count and size, both kept as strings, plus whether
 * everything is selected. The getters and setters are plain and do no checks, so null values pass
 * through unchanged.
 */
package com.obtatec.dataghost.data.msg;

public class SelectDataMessageInfo {
    private String selectedCount;
    private String selectedSize;
    private boolean isSelectedAll;

    public String getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(String selectedCount) {
        this.selectedCount = selectedCount;
    }

    public String getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(String selectedSize) {
        this.selectedSize = selectedSize;
    }
    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
    }
}
