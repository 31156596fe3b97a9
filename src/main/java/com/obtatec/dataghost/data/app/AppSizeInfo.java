/*
 * Holds an application's APK and data sizes and turns their sum into a short bracketed label such
 * as "(3MB)".
 */
package com.obtatec.dataghost.data.app;

public class AppSizeInfo {

    private static final long KILOBYTE = 1024;

    private long apkSize;
    private long dataSize;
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
    public long getTotalSize() {
        return apkSize + dataSize;
    }

    public String formatTotalSize() {
        return formatSize(apkSize + dataSize);
    }

    /**
     * Values below 1024 are labelled KB, so the input is read as kilobytes, and integer division
     * truncates: 1536 gives "(1MB)" and 3145728 / 1024 / 1024 gives "(3GB)". A zero or negative
     * size yields an empty string.
     */
    public String formatSize(long size) {
        if(size <= 0){
            return "";
        }
        if(size >= (KILOBYTE*KILOBYTE)){
            return "(" + (size/KILOBYTE)/KILOBYTE + "GB)";
        }else if(size >= KILOBYTE){
            return "(" + size/KILOBYTE + "MB)";
        }else {
            return "(" + size + "KB)";
        }
    }
}
