package com.obtatec.dataghost.data.app;

import java.util.List;

/**
 * 应用恢复条目：一个应用的apk、应用数据包及其SD卡数据包
 */
public class AppRestoreItem {

    private String packageName;

    private String apkPath;

    private String dataPath;

    private List<String> sdDataPaths;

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

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public List<String> getSdDataPaths() {
        return sdDataPaths;
    }

    public void setSdDataPaths(List<String> sdDataPaths) {
        this.sdDataPaths = sdDataPaths;
    }
}
