/*
 * Stand-in for the obfuscated com.tencent.stat.common.p of Tencent's MTA analytics SDK (no registry
 * serves it): string values kept in the SDK's shared preferences. Only the members the app calls.
 */
package com.tencent.stat.common;

import android.content.Context;

public class p {

    private static final String PREFS = "com.tencent.mta.prefs";

    public static String a(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void b(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
