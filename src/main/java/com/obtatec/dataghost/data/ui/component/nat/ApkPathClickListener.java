/*
 * Click handler that passes a fixed APK path and the activity held by the given
 * AppExpandableAdapter to CommonUtil.installApk.
 */
package com.obtatec.dataghost.data.ui.component.nat;

import android.view.View;

import com.obtatec.dataghost.util.CommonUtil;

final class ApkPathClickListener implements View.OnClickListener {
    final String apkPath;
    final AppExpandableAdapter adapter;

    ApkPathClickListener(AppExpandableAdapter adapter, String apkPath) {
        super();
        this.adapter = adapter;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.installApk(apkPath, adapter.mActivity);
    }
}
