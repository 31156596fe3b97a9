/*
 * Counts started activities to tell when the app goes to the background or comes back. A start
 * that lifts the count to one cancels notifications and stops ExchangeNotifier listening. A stop
 * that drops it to zero registers the notifier again and posts the current state, unless
 * DeviceUtil's skip flag is set.
 */
package com.obtatec.dataghost.data.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks{

    private int mActivityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
        Logger.info("app 切换前台");
        // Only the first start after none were visible counts as coming back; the log line above
        // runs on every start.
        if(mActivityCount == 1) {
            ExchangeNotifier.getInstance().cancelNotifications();
            ExchangeNotifier.getInstance().unregisterMessages();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        if (mActivityCount == 0 && !DeviceUtil.isSkipBackground()) {
            Logger.info("app 切换后台");
            ExchangeNotifier.getInstance().registerMessages();
            ExchangeNotifier.getInstance().refreshNotification();
        }
        // Reset after every stop, so a set skip flag covers just the next stop.
        DeviceUtil.setSkipBackground(false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
