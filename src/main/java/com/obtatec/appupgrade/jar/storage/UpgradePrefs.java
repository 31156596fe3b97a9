package com.obtatec.appupgrade.jar.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's own preferences for one app: the upgrade state, the downloaded file and the
 * version an install was started for.
 */
public class UpgradePrefs {
    private final SharedPreferences mPrefs;

    public UpgradePrefs(Context context, String appName) {
        mPrefs = context.getSharedPreferences("appupgrade_" + appName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void setString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public void clear() {
        mPrefs.edit().clear().commit();
    }
}
