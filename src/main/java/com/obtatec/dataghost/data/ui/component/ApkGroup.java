/*
 * Holds one group of scanned APK entries for display: an optional label, the list of ApkInfo
 * entries and a numeric time, with count and index access to the group's children.
 */
package com.obtatec.dataghost.data.ui.component;

import java.util.ArrayList;
import java.util.List;

public class ApkGroup {
    private String groupName;
    private List<ApkInfo> apks = new ArrayList<ApkInfo>();
    /**
     * Stays 0 unless setTime is called; groups built from flat directories never set it.
     */
    private long time = 0l;

    public ApkGroup() {
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ApkInfo> getApks() {
        return apks;
    }

    public void setApks(List<ApkInfo> apks) {
        this.apks = apks;
    }

    public int getApkCount() {
        return apks.size();
    }

    public ApkInfo getApk(int childIndex) {
        return apks.get(childIndex);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
