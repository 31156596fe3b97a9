/*
 * Static front end of the statistics SDK: init stores the app and channel ids, starts
 * StatisticsManager with the application context and only then sets the initialized flag. Each
 * reporting method checks its arguments, returns with a log line while the SDK is not initialized,
 * and forwards to the StatisticsManager instance, with every exception caught and printed so no
 * call throws into the host app. The page methods choose activity-based or name-only tracking by
 * whether the context is an Activity. The two upload flags are stored here and read through their
 * public getters.
 */
package com.zaltavia.statistics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.LogUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ZaltaViaAgent {
    private final static String TAG = ZaltaViaAgent.class.getSimpleName();

    /**
     * Set only after initCore returns, so an exception during setup leaves it false and a later
     * init call repeats the whole setup.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Both upload flags default to true and their setters skip the initialization check, so they
     * can be changed before init.
     */
    private static AtomicBoolean uploadEnabledWhenWifi = new AtomicBoolean(true);
    private static AtomicBoolean uploadEnabledWhenDataConnection = new AtomicBoolean(true);

    private static boolean isInitialized() {
        return initialized.get();
    }

    private static boolean isNotInitialized() {
        return !isInitialized();
    }

    private static void markInitialized() {
        initialized.set(true);
    }

    /**
     * Both init overloads are synchronized on the class, so concurrent first calls run setup once;
     * the nested call re-enters the same monitor.
     */
    public static synchronized void init(Context context) {
        try {
            if (isInitialized()) {
                return;
            }
            // Empty strings stand in for the app and channel ids, so this overload leaves
            // StatisticsManager with empty identifiers.
            init(context, "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void init(Context context, String app_Id, String channelId) {
        try {
            if (isInitialized()) {
                return;
            }
            // A null context returns before any state changes, leaving the SDK uninitialized.
            if (context == null) {
                LogUtils.info(TAG, "init , context is null");
                return;
            }
            // The ids are stored before initCore so StatisticsManager.init can already read them.
            StatisticsManager.setAppId(app_Id);
            StatisticsManager.setChannelId(channelId);
            initCore(context);
            markInitialized();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initCore(Context context) {
        // The application context is preferred because it outlives any Activity; the given context
        // is used only when getApplicationContext returns null.
        Context app = context.getApplicationContext();
        if (app != null) {
            StatisticsManager.init(app);
        } else {
            LogUtils.info(TAG, "application is null");
            StatisticsManager.init(context);
        }
    }

    public static String getAppID() {
        return StatisticsManager.getAppId();
    }

    public static String getChannelID() {
        return StatisticsManager.getChannelId();
    }

    public static String getSDKVersion() {
        return StatisticsManager.getSdkVersion();
    }

    public static boolean isUploadEnabledWhenDataConnection() {
        return uploadEnabledWhenDataConnection.get();
    }

    public static boolean isUploadEnabledWhenWifi() {
        return uploadEnabledWhenWifi.get();
    }

    public static void onError(Context context, Throwable throwable) {
        try {
            if (isNotInitialized()) {
                LogUtils.info(TAG, "onError , SDK not initialized");
                return;
            }
            // The context argument is not used; only a non-null throwable is passed on to
            // recordException.
            if (throwable == null) {
                LogUtils.info(TAG, "onError ,throwable is null");
                return;
            }
            StatisticsManager.getInstanceOrThrow().recordException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(Context context, String eventId) {
        // The overloads fill gaps step by step: a missing label becomes "" and missing attributes
        // become null before reaching StatisticsManager.
        onEvent(context, eventId, "");
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
        onEvent(context, eventId, eventLabel, null);
    }

    public static void onEvent(Context context, String eventId, String eventLabel, Map<String, Object> attributes) {
        try {
            // TextUtils.isEmpty treats null and "" alike, and this check runs before the
            // initialization check, so an empty id is dropped and logged as such even before init.
            if (TextUtils.isEmpty(eventId)) {
                LogUtils.info(TAG, "onEvent , eventId is null");
                return;
            }
            if (isNotInitialized()) {
                LogUtils.info(TAG, "onEvent , SDK not initialized");
                return;
            }
            StatisticsManager.getInstanceOrThrow().onEvent(eventId, eventLabel, attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(Activity activity, String pageName) {
        try {
            if (activity == null) {
                LogUtils.info(TAG, "onPageEnd , activity is null");
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                LogUtils.info(TAG, "onPageEnd , pageName is null");
                return;
            }
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("onPageEnd") + "SDK not init");
                return;
            }
            // The Activity overload always passes the activity to trackActivityStop, with no
            // name-only path.
            StatisticsManager.getInstanceOrThrow().trackActivityStop(activity, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        try {
            if (context == null) {
                LogUtils.info(TAG, "onPageEnd , context is null");
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                LogUtils.info(TAG, "onPageEnd , pageName is null");
                return;
            }
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("onPageEnd") + "SDK not init");
                return;
            }
            // Contexts that are not activities, such as the application context, end the page by
            // name through endActivityPage; activities are cast and go through trackActivityStop.
            if (!(context instanceof Activity)) {
                StatisticsManager.getInstanceOrThrow().endActivityPage(pageName);
                return;
            }
            StatisticsManager.getInstanceOrThrow().trackActivityStop((Activity) context, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onPageStart(Activity activity, String pageName) {
        try {
            if (activity == null) {
                LogUtils.info(TAG, "onPageStart , activity is null");
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                LogUtils.info(TAG, "onPageStart , pageName is null");
                return;
            }
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("onPageStart") + "SDK not init");
                return;
            }
            StatisticsManager.getInstanceOrThrow().trackActivityStart(activity, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPageStart(Context context, String pageName) {

        try {
            if (context == null) {
                LogUtils.info(TAG, "onPageStart , context is null");
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                LogUtils.info(TAG, "onPageStart , pageName is null");
                return;
            }
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("onPageStart") + "SDK not init");
                return;
            }
            // Mirrors onPageEnd: a non-activity context starts the page through the name-only
            // trackActivityStart overload.
            if (!(context instanceof Activity)) {
                StatisticsManager.getInstanceOrThrow().trackActivityStart(pageName);
                return;
            }
            StatisticsManager.getInstanceOrThrow().trackActivityStart((Activity) context, pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void onPause(Context context) {
        try {
            if (context == null) {
                LogUtils.info(TAG, "onPause , context is null");
                return;
            }
            if (isNotInitialized()) {
                LogUtils.info(TAG, "onPause , SDK not initialized");
                return;
            }
            // The page name is derived from the context by AgentUtils.getPageName instead of being
            // passed by the caller.
            String pageName = AgentUtils.getPageName(context);
            StatisticsManager.getInstanceOrThrow().trackPageEnd(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void onResume(Context context) {
        try {
            if (context == null) {
                LogUtils.info(TAG, "onResume , context is null");
                return;
            }
            // Unlike every other entry point, onResume initializes the SDK itself with empty ids;
            // if the SDK is already initialized this call returns at once and changes nothing.
            init(context);
            String pageName = AgentUtils.getPageName(context);
            StatisticsManager.getInstanceOrThrow().trackPage(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAssociateUserImprovementPlan(Context context, boolean uploadUserId) {
        try {
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("setAssociateUserImprovementPlan") + "SDK not init");
                return;
            }
            // This one setting goes through a static StatisticsManager call, while the other
            // setters go through the instance.
            StatisticsManager.setUploadEnabled(uploadUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setContinueSessionMillis(long time) {
        try {
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("setContinueSessionMillis") + "SDK not init");
                return;
            }
            // The value is passed on unchanged; no range check is made here.
            StatisticsManager.getInstanceOrThrow().setSessionInterval(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLocationEnabled(boolean locationEnabled) {
        try {
            if (isNotInitialized()) {
                LogUtils.info(TAG, LogUtils.getCallerTag("setLocationEnabled") + "SDK not init");
                return;
            }
            StatisticsManager.getInstanceOrThrow().setUploadSwitch(locationEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setReportUncaughtExceptions(boolean reportException) {
        try {
            if (isNotInitialized()) {
                LogUtils.info(TAG, "setReportUncaughtExceptions , SDK not initialized");
                return;
            }
            // The requested value is logged at debug level before it is applied.
            LogUtils.debug(TAG, LogUtils.getCallerTag("setReportUncaughtExceptions") + reportException);
            StatisticsManager.getInstanceOrThrow().setExceptionReporting(reportException);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUploadEnabledWhenDataConnection(boolean enabled) {
        uploadEnabledWhenDataConnection.set(enabled);
    }

    public static void setUploadEnabledWhenWifi(boolean enabled) {
        uploadEnabledWhenWifi.set(enabled);
    }
}
