/*
 * Holds the size of an app's APK and data and formats their sum as a short size label. getSize
 * reduces by factors of 1024 using integer division, and its labels imply that the input is
 * counted in kilobytes.
 */
package com.obtatec.dataghost.data.app;

public class AppSizeVo {
    private long apkSize;
    private long dataSize;
    private static final long MULTIPLE = 1024;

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

    public String getTotalSizeContent() {
        long totalSize = apkSize + dataSize;
        return getSize(totalSize);
    }

    public String getSize(long size) {
        // Zero or negative sizes give an empty string, so no label is shown.
        if (size <= 0) {
            return "";
        }else if(size >= MULTIPLE * MULTIPLE ){
            long value = size / MULTIPLE / MULTIPLE;
            return "(" + value + "GB" + ")";
        }else if(size >= MULTIPLE){
            long value = size / MULTIPLE;
            return "(" + value + "MB" + ")";
        }else {
            return "(" + size + "KB" + ")";
        }
    }
}
