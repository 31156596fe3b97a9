/*
 * Hooks a LifecycleCallbackHandler bound to this store onto the Application's activity lifecycle
 * callbacks.
 */
package com.zaltavia.statistics.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class ActivityLifecycleWatcher extends ActivityStore {
    @SuppressLint("NewApi")
    private Application.ActivityLifecycleCallbacks callbacks = new LifecycleCallbackHandler(
            this);

    /**
     * Field initializers run after super(context), so callbacks is set before registration. The
     * context must be an Application, or the cast throws ClassCastException.
     */
    @SuppressLint("NewApi")
    protected ActivityLifecycleWatcher(Context context) {
        super(context);
        ((Application) context).registerActivityLifecycleCallbacks(callbacks);
    }

}
