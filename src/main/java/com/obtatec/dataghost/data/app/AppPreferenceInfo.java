package com.obtatec.dataghost.data.app;

/**
 * 已接收但尚未安装的应用：包名及其apk路径，以JSON形式保存在偏好设置中
 */
public class AppPreferenceInfo {

    private String packageName;

    private String apkPath;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }
}
