package com.obtatec.dataghost.share.ui;

import android.content.Intent;
import android.view.View;

/**
 * AppShareNavi的点击事件处理
 */
final class AppNaviClickListener implements View.OnClickListener {

    final AppShareNaviActivity activity;

    AppNaviClickListener(AppShareNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppLocalShareActivity.class));
    }
}
