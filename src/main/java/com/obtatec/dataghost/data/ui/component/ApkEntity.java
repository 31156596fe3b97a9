package com.obtatec.dataghost.data.ui.component;

/**
 * One received APK as ApkDataManager lists it: the same fields as ApkInfo, with the version
 * under the name its callers use.
 */
public class ApkEntity extends ApkInfo {

    public String getAppVersion() {
        return getVersionName();
    }

    public void setAppVersion(String appVersion) {
        setVersionName(appVersion);
    }
}
