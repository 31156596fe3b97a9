/*
 * Holds one group of received APKs: the title shown as its header, its APK entries, and a time
 * that is zero until set.
 */
package com.obtatec.dataghost.data.ui.component;

import java.util.ArrayList;
import java.util.List;

public class ApkRecord {

    private String recordTitle;
    private List<ApkEntity> apks = new ArrayList<ApkEntity>();
    private long time = 0;
    
    public String getRecordTitle() {
        return recordTitle;
    }
    
    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    /**
     * Returns the live list, so changes made through it change getApkCount and getApk.
     */
    public List<ApkEntity> getApks() {
        return apks;
    }

    /**
     * Replaces the list reference; a null list would make getApkCount and getApk throw.
     */
    public void setApks(List<ApkEntity> apks) {
        this.apks = apks;
    }

    public int getApkCount() {
        return apks.size();
    }

    public ApkEntity getApk(int position) {
        return apks.get(position);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
