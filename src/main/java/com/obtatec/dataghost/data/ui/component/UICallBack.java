/*
 * Receives the select-all checkbox state from the APK list adapters.
 */
package com.obtatec.dataghost.data.ui.component;

public interface UICallBack {
    void setAllCheckBox(boolean isAllSelected);
}
