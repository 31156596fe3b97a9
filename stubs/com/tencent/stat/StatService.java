/*
 * Stand-in for com.tencent.stat.StatService of Tencent's MTA analytics SDK (no registry serves it).
 * Only the members the app calls. Analytics is a service that is not rebuilt: this stand-in checks its
 * arguments as the SDK does and logs each call; it sends nothing.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {

    private static final String TAG = "MtaStub";

    private static String appKey;

    public static void startStatService(Context context, String key, String sdkVersion) throws MtaSDkException {
        if (context == null || key == null || key.length() == 0) {
            throw new MtaSDkException("startStatService: context or appkey is null");
        }
        appKey = key;
        Log.i(TAG, "start " + key + " sdk " + sdkVersion + " strategy " + StatConfig.getStatSendStrategy());
    }

    public static void onResume(Context context) {
        if (context == null) {
            Log.e(TAG, "onResume: context is null");
            return;
        }
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        if (context == null) {
            Log.e(TAG, "onPause: context is null");
            return;
        }
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        if (context == null || event == null) {
            Log.e(TAG, "trackCustomKVEvent: context or event is null");
            return;
        }
        Log.i(TAG, "event " + event + " " + properties + " app " + appKey);
    }
}
