package com.obtatec.dataghost.data.ui.component;

import android.graphics.drawable.Drawable;

/**
 * One received APK as ApkManager lists it: file, label, icon, version, installed state and the
 * user's selection.
 */
public class ApkInfo {
    private String apkPath;
    private String appName;
    private Drawable icon;
    private String packageName;
    private String versionName;
    private boolean installed;
    private boolean selected;

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /** The version shown next to the name; the same value as getVersionName. */
    public String getVersion() {
        return versionName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
