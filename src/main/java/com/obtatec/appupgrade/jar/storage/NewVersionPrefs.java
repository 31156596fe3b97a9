package com.obtatec.appupgrade.jar.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.appupgrade.jar.logic.vo.NewVersion;

/**
 * Keeps the newest version found by the last check, so a download or install can go on after a
 * restart.
 */
public class NewVersionPrefs {
    private static final String KEY_NEW_VERSION = "key_new_version";
    private final SharedPreferences mPrefs;

    public NewVersionPrefs(Context context, String appName) {
        mPrefs = context.getSharedPreferences("appupgrade_new_version_" + appName, Context.MODE_PRIVATE);
    }

    public NewVersion getNewVersion() {
        return new NewVersion(mPrefs.getString(KEY_NEW_VERSION, ""));
    }

    public void setNewVersion(NewVersion newVersion) {
        mPrefs.edit().putString(KEY_NEW_VERSION, newVersion.toJson()).commit();
    }

    public void clear() {
        mPrefs.edit().clear().commit();
    }
}
