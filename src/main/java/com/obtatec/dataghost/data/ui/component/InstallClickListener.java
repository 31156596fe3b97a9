/*
 * Remembers one APK's path from bind time; a tap passes that path and the adapter's activity to
 * CommonUtil.installApk.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;

import com.obtatec.dataghost.util.CommonUtil;

final class InstallClickListener implements View.OnClickListener {

   
    final String apkPath;
    final ApkListAdapter adapter;
    InstallClickListener(ApkListAdapter adapter,String apkPath) {
        this.adapter = adapter;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
          CommonUtil.installApk(apkPath, adapter.mActivity);      
    }
}
