/*
 * Select-all box for the APK manager: each click copies the box's checked state into the adapter
 * as its select-all state, then tells the list to redraw.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

final class ApkSelectAllClickListener implements View.OnClickListener {
    
    final ApkManagerActivity apkActivity;
    
    ApkSelectAllClickListener(ApkManagerActivity apkActivity) {
        this.apkActivity = apkActivity;
    }
    
    @Override
    public void onClick(View v) {
        boolean isAllChecked = apkActivity.selectCheckBox.isChecked();
        apkActivity.apkAdapter.setSelectAll(isAllChecked);
        apkActivity.apkAdapter.notifyDataSetChanged();
    }
}
