/*
 * Installs the APK at the path fixed at construction when its view is clicked, using the owning
 * adapter's activity.
 */
package com.obtatec.dataghost.data.ui.component;

import android.view.View;
import android.view.View.OnClickListener;

import com.obtatec.dataghost.util.CommonUtil;

final class PathClickListener implements OnClickListener {

    /** @brief 外部类对象apkListFragment */
    final ApkExpandableAdapter owner;
    /**
     * One listener per path; the clicked view itself is not read.
     */
    final String path;

    PathClickListener(ApkExpandableAdapter apkListFragment, String path) {
        this.owner = apkListFragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        CommonUtil.installApk(path, owner.mActivity);
    }
}
