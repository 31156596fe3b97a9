package com.obtatec.dataghost.data.ui.component.nat;

import android.view.View;

import com.obtatec.dataghost.util.CommonUtil;

/**
 * Install button of one received APK in the flat list.
 */
final class ApkInstallClickListener implements View.OnClickListener {
    final ApkManagerAdapter adapter;
    final String apkPath;

    ApkInstallClickListener(ApkManagerAdapter adapter, String apkPath) {
        this.adapter = adapter;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.installApk(apkPath, adapter.mActivity);
    }
}
