/*
 * Tied to one list position: each checked change stores the new state in the adapter's ApkManager
 * at that position, then updates the select-all checkbox through the adapter.
 */
package com.obtatec.dataghost.data.ui.component;

import android.widget.CompoundButton;

final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final ApkListAdapter adapter;

    ItemCheckedListener(ApkListAdapter adapter,int position) {
        this.adapter = adapter;      
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.data.setApkSelected(isChecked, this.position);               
        adapter.updateSelectAllCheckBox();
    }
}
