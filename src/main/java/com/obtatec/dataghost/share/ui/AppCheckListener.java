/*
 * Radio-button listener for one adapter row. When the button becomes checked, it makes that row
 * the adapter's single selection and redraws the list, so getView unchecks every other row;
 * unchecking does nothing.
 */
package com.obtatec.dataghost.share.ui;

import android.widget.CompoundButton;

/**
 * RadioButton选中事件
 */
final class AppCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AppListAdapter adapter;
    final int position;

    AppCheckListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
