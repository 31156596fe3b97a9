/*
 * Edit button on the APK manager screen; unless the click is dropped as a rapid repeat, it
 * switches the activity into edit mode.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

import com.obtatec.dataghost.util.CommonUtil;

final class EditModeClickListener implements View.OnClickListener {
    
    final ApkManagerActivity apkActivity;
    
    EditModeClickListener(ApkManagerActivity apkActivity) {
        this.apkActivity = apkActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        apkActivity.setEditMode(true);
    }
}
