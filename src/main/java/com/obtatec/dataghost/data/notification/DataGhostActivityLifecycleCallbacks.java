/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped, and switches the exchange notifications to match. Going to the background registers
 * NatNotificationManager for exchange messages and posts the current state at once. Coming back
 * cancels the notifications and unregisters the manager. A one-shot flag in DataGhostUtil can skip
 * the background step for a single stop.
 */
package com.obtatec.dataghost.data.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obtatec.dataghost.util.DataGhostUtil;
import com.obtatec.dataghost.util.LogUtil;

public class DataGhostActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private int mCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCount++;
        LogUtil.d("app 切换前台");
        // Android starts the next activity before it stops the previous one, so moving between
        // screens goes 1→2→1. Only a return from the background reaches 1 here.
        if (mCount == 1) {
            NatNotificationManager.getInstance().cancelNotification();
            NatNotificationManager.getInstance().removeMessage();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mCount--;
        // A count of 0 means no activity is started; the step is skipped while
        // DataGhostUtil.isFromOtherApp() is set.
        if (mCount == 0 && !DataGhostUtil.isFromOtherApp()) {
            LogUtil.d("app 切换后台");
            NatNotificationManager.getInstance().registerMessage();
            // Registering first and then handling posts the current state now, and later messages
            // keep it up to date.
            NatNotificationManager.getInstance().handleMessage();
        }
        // Cleared after every stop, so the flag suppresses at most one background transition.
        DataGhostUtil.setFromOtherApp(false);
    }
}
