/*
 * Holds one installed app as a transferable item: its package info, apk and data paths, display
 * name and the sizes of its apk, private data and SD data, plus an order id and a flag set by the
 * handler's commonly-used list. The handler fills it by setters while scanning packages and reads
 * it back when building send records. The package name serves as the item's ID and the apk as its
 * path.
 */
package com.obtatec.dataghost.data.app;

import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.sdk.version.VersionChecker;

/**
 * 应用数据的基本描述
 */
public class AppDataInfo implements DataItem, IDataInfo {
    // 应用包对象
    private PackageInfo packageInfo = null;

    // 应用所在apk路径
    private String apkPath = null;

    // 应用的数据路径
    private String appDataPath = null;

    // 应用大小
    private long size = 0;

    // 应用apk文件的大小
    private long apkSize = 0;

    // 应用数据文件的大小
    private long dataSize = 0;

    // SD卡中应用数据文件的大小
    private long sdDataSize = 0;

    // 应用在手机上显示的名字
    private String appName = null;

    // 应用在手机中的包名
    private String packageName = null;

    // 是否安全应用
    private boolean isSafe = false;

    /**
     * Position taken from the commonly-used app list; it stays 0 for apps that are not in that
     * list.
     */
    private int orderId;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getAppDataPath() {
        return appDataPath;
    }

    public void setAppDataPath(String appDataPath) {
        this.appDataPath = appDataPath;
    }

    @Override
    public long getSize() {
        // SD data is counted in the size only when VersionChecker reports the peer as compatible.
        // For example, with size 10 and sdDataSize 4 this gives 14 if compatible and 10 otherwise.
        if (VersionChecker.getInstance().isCompatible()) {
            return size + sdDataSize;
        } else {
            return size;
        }
    }
    
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getDescription() {
        return this.appName;
    }

    @Override
    public String getDisplayName() {
        return this.appName;
    }

    @Override
    public String getDirName() {
        // Every app item returns the fixed name app here, so all apps share one directory name.
        return getName();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getName() {
        return "app";
    }

    @Override
    public Object getID() {
        // The package name is the ID, so two items for the same package are equal as far as send
        // records are concerned.
        return packageName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getSdDataSize() {
        return sdDataSize;
    }

    public void setSdDataSize(long sdDataSize) {
        this.sdDataSize = sdDataSize;
    }

    public boolean isSafe() {
        return isSafe;
    }

    public void setSafe(boolean isSafe) {
        this.isSafe = isSafe;
    }

    @Override
    public String getPath() {
        return getApkPath();
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "AppDataInfo [packageInfo=" + packageInfo
                + ", apkPath=" + apkPath + ", appDataPath=" + appDataPath
                + ", size=" + size + ", apkSize=" + apkSize + ", dataSize=" + dataSize + ", sdDataSize=" + sdDataSize + ", displayName=" + appName
                + ", packageName=" + packageName + ", isSafe=" + "]";
    }
}
