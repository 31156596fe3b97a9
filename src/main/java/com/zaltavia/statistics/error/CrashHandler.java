/*
 * Reports uncaught exceptions to StatisticsManager and then passes them on: uncaughtException logs
 * the crash, pauses tracking, records the exception only while the shared enabled flag is set, and
 * finally calls the handler that was the default when the single instance was built, or kills the
 * process if there was none.
 */
package com.zaltavia.statistics.error;

import android.content.Context;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getName();
    private static AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Captured once, when CrashHandlerHolder first builds the instance.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public static CrashHandler getInstance(Context context) {
        return CrashHandlerHolder.INSTANCE;
    }

    private void handleCrash(Throwable ex) {
        try {
            if (ex == null) {
                return;
            }
            StatisticsManager manager = StatisticsManager.getInstanceOrThrow();
            manager.trackPause();
            // trackPause runs even when reporting is off; only the exception record is skipped.
            if (enabled.get()) {
                manager.recordException(ex);
            }
        } catch (StatsException e) {
            LogUtils.warn(TAG, LogUtils.getCallerTag("handleCrash") + e.toString());
        }
    }


    public static void setEnabled(boolean enabled) {
        CrashHandler.enabled.set(enabled);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.debug(TAG, LogUtils.getCallerTag("uncaughtException") + " thead  " + thread.getName() + " " + ex.toString());
        handleCrash(ex);

        if (defaultHandler == null) {
            AgentUtils.killProcess();
        } else {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
