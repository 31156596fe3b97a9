/*
 * Click handler that opens AppLocalShareActivity from the given activity; that screen starts the
 * Wi-Fi share as soon as it is created.
 */
package com.obtatec.dataghost.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * AppShareNavi的点击事件处理
 */
public final class AppNaviClickListener implements View.OnClickListener {

    final Activity activity;

    public AppNaviClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppLocalShareActivity.class));
    }
}
