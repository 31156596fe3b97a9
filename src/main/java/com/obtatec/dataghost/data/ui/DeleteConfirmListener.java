/*
 * Positive button of the APK delete confirmation: unless the click is dropped as a rapid repeat,
 * it reaches the activity through the delete listener, clears the adapter's selection and then
 * refreshes the activity's views.
 */
package com.obtatec.dataghost.data.ui;

import android.content.DialogInterface;

import com.obtatec.dataghost.util.CommonUtil;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final DeleteApkClickListener deleteApkListener;
    
    DeleteConfirmListener(DeleteApkClickListener deleteApkListener) {
        this.deleteApkListener = deleteApkListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(CommonUtil.isRapidRepeatCall()){
            return;
        }
        deleteApkListener.apkActivity.apkAdapter.clearSelection();
        deleteApkListener.apkActivity.refreshViews();
    }
}
