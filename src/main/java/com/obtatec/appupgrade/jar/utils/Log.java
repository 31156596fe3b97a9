package com.obtatec.appupgrade.jar.utils;

/**
 * The library's debug log, under one "AppUpgrade" tag.
 */
public class Log {
    private static final String TAG = "AppUpgrade";

    public static void d(String tag, String msg) {
        android.util.Log.d(TAG, tag + ": " + msg);
    }
}
