/*
 * Back button for the APK manager screen: a click caught as a rapid repeat does nothing, and any
 * other click goes through the activity's onBackPressed.
 */
package com.obtatec.dataghost.data.ui;

import android.view.View;

import com.obtatec.dataghost.util.CommonUtil;

final class ApkBackClickListener implements View.OnClickListener {
    
    final ApkManagerActivity apkActivity;
    
    ApkBackClickListener(ApkManagerActivity apkActivity) {
        this.apkActivity = apkActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (CommonUtil.isRapidRepeatCall()) {
            return;
        }
        apkActivity.onBackPressed();
    }
}
