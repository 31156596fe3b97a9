package com.obtatec.dataghost.data.ui;

import android.view.View;

/**
 * Copies the header checkbox state to every item and redraws the list.
 */
final class ApkSelectAllClickListener implements View.OnClickListener {
    
    final ApkManagerActivity apkActivity;
    
    ApkSelectAllClickListener(ApkManagerActivity apkActivity) {
        this.apkActivity = apkActivity;
    }
    
    @Override
    public void onClick(View v) {
        boolean isAllChecked = apkActivity.selectAllBox.isChecked();
        apkActivity.apkAdapter.setAllChecked(isAllChecked);
        apkActivity.apkAdapter.notifyDataSetChanged();
    }
}
