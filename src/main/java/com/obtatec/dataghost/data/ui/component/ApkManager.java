/*
 * Builds the APK lists shown in the UI from two sources: package records stored as JSON in app
 * preferences, which refreshData loads, and .apk files under storage roots, which scanApks finds.
 * Scanned files are kept both as groups and as one flat list. flattenGroups puts the same ApkInfo
 * objects into the flat list, so selection made through either view is shared. deleteSelected
 * works only on the flat list: it deletes the files of entries not marked installed and removes
 * their package records from the stored JSON.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppPreferenceInfo;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkManager {
    /**
     * Replaced as a whole by scanApks and resetGroups; UI group and child indices point into it.
     */
    private List<ApkGroup> apkGroups = new ArrayList<ApkGroup>();
    /**
     * Flat list that selection, counting and deletion work on; initData fills it from stored
     * records and flattenGroups from scanned groups.
     */
    private List<ApkInfo> apkList = new ArrayList<ApkInfo>();
    /**
     * True while initData or scanApks runs; refreshData does nothing while it is set.
     */
    private boolean loading = false;

    public ApkManager() {
    }

    /**
     * Serializes the records to JSON and stores them under the key app_data_received, which is the
     * key loadAppInfo reads.
     */
    public void saveAppInfo(List<AppPreferenceInfo> datas) {
        String jsonStr = null;
        try {
            jsonStr = CommonUtil.toJson(datas);
        } catch (Exception e) {
            Logger.e(e);
        }
        // When serialization fails, jsonStr stays null and nothing is written, so the previously
        // stored records remain.
        if (jsonStr != null) {
            DataGhostApp.getAppPreferences().edit().putString("app_data_received", jsonStr).commit();
        }

    }

    /**
     * Returns an empty list when nothing is stored or the stored string is empty, null when the
     * stored JSON cannot be parsed, and the parsed records otherwise.
     */
    @SuppressWarnings("unchecked")
    public List<AppPreferenceInfo> loadAppInfo() {
        List<AppPreferenceInfo> datas = new ArrayList<AppPreferenceInfo>();
        String jsonStr = DataGhostApp.getAppPreferences().getString("app_data_received", null);
        Logger.i("从share中获取接收到的应用信息为" + jsonStr);
        if (!CommonUtil.isEmpty(jsonStr)) {
            try {
                datas = CommonUtil.fromJsonToList(jsonStr,
                        new AppInfoListType(this));
            } catch (Exception e) {
                Logger.e(e);
                return null;
            }
        }
        return datas;
    }

    private void initData() {
        loading = true;
        // Records that buildApkInfo rejects are skipped, so apkList can gain fewer entries than
        // there are stored records.
        List<AppPreferenceInfo> apps = loadAppInfo();
        if (!CommonUtil.isEmpty(apps)) {
            for (AppPreferenceInfo app : apps) {
                ApkInfo apk = buildApkInfo(app.getPackageName(), app.getApkPath());
                if (apk != null) {
                    apkList.add(apk);
                }
            }
        }
        loading = false;
    }

    /**
     * An installed package is described by the package manager; otherwise the saved apkPath must
     * exist and the details come from that file. A blank package name, a missing file or any
     * exception gives null.
     */
    private ApkInfo buildApkInfo(String packageName, String apkPath) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            boolean isInstaled = CommonUtil.isPackageInstalled(packageName, DataGhostApp.getAppContext());
            String name, path, versionName;
            Drawable icon;
            if (isInstaled) {
                PackageManager manager = DataGhostApp.getAppContext().getPackageManager();
                PackageInfo packageInfo = CommonUtil.getPackageInfoWithRetry(packageName, 5);
                path = packageInfo.applicationInfo.sourceDir;
                name = manager.getApplicationLabel(packageInfo.applicationInfo).toString();
                icon = CommonUtil.getPackageIcon(DataGhostApp.getAppContext(), packageInfo);
                versionName = packageInfo.versionName;
            } else {
                // A null apkPath makes the File constructor throw NullPointerException, and the
                // catch below turns that into null.
                File file = new File(apkPath);
                if (file.exists()) {
                    Logger.i("应用没有安装，apk文件存在");
                    path = apkPath;
                    name = getAppName(path);
                    icon = CommonUtil.getApkIcon(DataGhostApp.getAppContext(), path);
                    versionName = CommonUtil.getApkVersionName(DataGhostApp.getAppContext(), path);
                } else {
                    Logger.i("应用没有安装，apk文件也不存在" + apkPath);
                    return null;
                }
            }
            ApkInfo mApkInfo = new ApkInfo();
            mApkInfo.setApkPath(path);
            mApkInfo.setAppName(name);
            mApkInfo.setIcon(icon);
            mApkInfo.setPackageName(packageName);
            mApkInfo.setVersionName(versionName);
            mApkInfo.setInstalled(isInstaled);
            return mApkInfo;
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * 删除得到的信息
     * @param packageNameList 要删除的应用的包名
     */
    private void removeAppInfo(List<String> packageNameList) {
        // Works on freshly loaded stored records rather than on apkList, and removes every record
        // whose package name is listed, duplicates included.
        List<AppPreferenceInfo> list = loadAppInfo();
        List<AppPreferenceInfo> removeList = new ArrayList<AppPreferenceInfo>();
        for (AppPreferenceInfo mAppPreferenceInfo : list) {
            if (packageNameList.contains(mAppPreferenceInfo.getPackageName())) {
                removeList.add(mAppPreferenceInfo);
            }
        }
        list.removeAll(removeList);
        saveAppInfo(list);
    }

    public void scanApks() {
        loading = true;
        List<ApkGroup> nGourpList = new ArrayList<ApkGroup>();
        scanFlatDir(nGourpList, StoragePaths.getDataRoot());
        scanFlatDir(nGourpList, StoragePaths.getSecondaryDataRoot());
        scanGroupDir(nGourpList, StoragePaths.getRecordRoot());
        scanGroupDir(nGourpList, StoragePaths.getSecondaryRecordRoot());
        scanGroupDir(nGourpList, StoragePaths.getThirdRecordRoot());
        // The new list is assigned only once it is complete, so apkGroups keeps the previous
        // groups while the scan runs.
        apkGroups = nGourpList;
        flattenGroups();
        loading = false;
    }

    /**
     * Adds the groups' own ApkInfo objects, not copies, so apkList and apkGroups share selection
     * state.
     */
    private void flattenGroups() {
        for (ApkGroup group : apkGroups) {
            if (!group.getApks().isEmpty()) {
                this.apkList.addAll(group.getApks());
            }
        }
    }

    /**
     * Each child of path that contains the app directory becomes a group, labelled and timed from
     * the child's name; a child whose app directory holds no .apk entries adds nothing.
     */
    private void scanGroupDir(List<ApkGroup> nGourpList, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String nName = null;
        File parent = new File(path);
        if (!parent.isDirectory()) {
            return;
        }
        // File.list() returns null on an I/O error even though isDirectory() passed, so such a
        // root is skipped.
        String[] names = parent.list();
        if (names == null) {
            return;
        }
        for (String temp : names) {
            nName = parent + "/" + temp + "/" + StoragePaths.getTypeDirName(DataType.APP);
            File file = new File(nName);
            if (file.isDirectory()) {
                String gName = formatGroupName(temp);
                long time = parseGroupTime(temp);
                List<ApkInfo> record = scanApkFiles(file);
                if (!record.isEmpty()) {
                    ApkGroup group = new ApkGroup();
                    group.setGroupName(gName);
                    group.setApks(record);
                    group.setTime(time);
                    nGourpList.add(group);
                }
            }
        }

    }

    /**
     * Like scanGroupDir, but looks inside <scanPath>/<app dir> and makes one unnamed group for
     * each subfolder that holds .apk files.
     */
    private void scanFlatDir(List<ApkGroup> nGourpList, String scanPath) {
        if (TextUtils.isEmpty(scanPath)) {
            return;
        }
        String dirName, nName = null;
        dirName = scanPath + "/" + StoragePaths.getTypeDirName(DataType.APP);
        File parent = new File(dirName);
        if (!parent.isDirectory()) {
            return;
        }
        String[] names = parent.list();
        if (names == null) {
            return;
        }
        for (String temp : names) {
            nName = dirName + "/" + temp;
            File file = new File(nName);
            if (file.isDirectory()) {
                List<ApkInfo> record = scanApkFiles(file);
                if (!record.isEmpty()) {
                    ApkGroup group = new ApkGroup();
                    group.setApks(record);
                    nGourpList.add(group);
                }
            }
        }
    }

    /**
     * 从包含时间的文件名中取出日期和时分，格式化后返回
     * @param gName 文件的名字，包含时间
     * @return 格式化后的字符串
     */
    private String formatGroupName(String gName) {
        parseGroupTime(gName);
        gName = gName.substring(gName.lastIndexOf("/") + 1, gName.length());
        gName = gName.replace("_", "/");
        // Expects at least 16 characters after the last slash; a shorter name makes substring
        // throw, and nothing up to scanApks catches it. For aaaa_bb_cc_dd_ee the result is
        // aaaa/bb/cc dd<hour>ee<minute>.
        String nName = gName.substring(0, 10);
        String hour = gName.substring(11, 13);
        String min = gName.substring(14, 16);

        StringBuilder nBuilder = new StringBuilder();
        nBuilder.append(nName);
        nBuilder.append(" ");
        nBuilder.append(hour);
        nBuilder.append(DataGhostApp.getAppContext().getString(R.string.receive_hour));
        nBuilder.append(min);
        nBuilder.append(DataGhostApp.getAppContext().getString(R.string.receive_minute));
        return nBuilder.toString();
    }

    /**
     * 将文件名去掉下划线后解析为数值，失败时返回0
     */
    private long parseGroupTime(String name) {
        name = name.substring(name.lastIndexOf("/") + 1, name.length());
        name = name.replace("_", "");
        long time = 0;
        try {
            // For 1111_22_33_44_55 the remaining digits 111122334455 parse to that long value; any
            // non-digit character or a value past Long.MAX_VALUE leaves 0.
            time = Long.parseLong(name);
        } catch (Exception e) {
            Logger.e(e);
        }
        return time;
    }

    /**
     * Returns an entry for each direct child whose name ends with .apk and ignores the other
     * children; the list is empty when none match.
     */
    private List<ApkInfo> scanApkFiles(File file) {
        List<ApkInfo> mList = new ArrayList<ApkInfo>();
        // A null listing (unreadable folder) gives an empty list.
        String[] list = file.list();
        if (list == null) {
            return mList;
        }
        for (String item : list) {
            ApkInfo mInfo = buildApkFromPath(file.getAbsolutePath() + "/" + item);
            if (mInfo != null) {
                mList.add(mInfo);
            }
        }
        return mList;
    }

    /**
     * Unlike buildApkInfo, this reads everything from the archive and never calls setInstalled, so
     * the installed flag that deleteSelected consults keeps ApkInfo's initial value.
     */
    private ApkInfo buildApkFromPath(String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        // The suffix check is case-sensitive, so a name ending in .APK is skipped.
        if (!apkPath.endsWith(".apk")) {
            return null;
        }
        String name = getAppName(apkPath);
        Drawable drawable = CommonUtil.getApkIcon(DataGhostApp.getAppContext(), apkPath);
        String packageName = CommonUtil.getApkPackageName(apkPath, DataGhostApp.getAppContext());
        String version = CommonUtil.getApkVersionName(DataGhostApp.getAppContext(), apkPath);
        ApkInfo mApkInfo = new ApkInfo();
        mApkInfo.setApkPath(apkPath);
        mApkInfo.setAppName(name);
        mApkInfo.setIcon(drawable);
        mApkInfo.setPackageName(packageName);
        mApkInfo.setVersionName(version);
        return mApkInfo;
    }

    /**
     * Tries two archive readers in turn and uses the first non-empty label, falling back to the
     * file name.
     */
    private String getAppName(String apkPath) {
        String appName = CommonUtil.getAppNameFromApk(apkPath, DataGhostApp.getAppContext());
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }

        String appName2 = CommonUtil.getAppNameFromApkLegacy(apkPath, DataGhostApp.getAppContext());
        if (!TextUtils.isEmpty(appName2)) {
            return appName2;
        }

        // For /a/b/Foo.apk this gives Foo. A path without .apk makes the end index -1, so
        // substring throws; when called from buildApkInfo, its catch turns that into a null entry.
        String appName3 = apkPath.substring(apkPath.lastIndexOf("/") + 1,
                apkPath.lastIndexOf(".apk"));
        return appName3;
    }

    public int getGroupCount() {
        return apkGroups.size();
    }
    
    public int getApkCount() {
    	return apkList.size();
    }

    public int getGroupApkCount(int groupIndex) {
        ApkGroup apkGroup = apkGroups.get(groupIndex);
        return (apkGroup != null) ? apkGroup.getApkCount() : 0;
    }

    public ApkGroup getGroup(int position) {
        return apkGroups.get(position);
    }

    /**
     * Both indices must be in range, because List.get throws before the null checks are reached;
     * the entry is shared with apkList, so the flat view sees the change.
     */
    public void setGroupApkSelected(boolean selected, int groupIndex, int childIndex) {
        ApkGroup apkGroup = apkGroups.get(groupIndex);
        if (apkGroup == null) {
            Logger.w("no such record, groupIndex="
                    + groupIndex);
            return;
        }

        ApkInfo apk = apkGroup.getApk(childIndex);
        if (apk == null) {
            Logger.w("no such apk, childIndex=" + childIndex);
            return;
        }
        apk.setSelected(selected);
    }

    public boolean isGroupApkSelected(int groupIndex, int childIndex) {
        ApkGroup apkGroup = apkGroups.get(groupIndex);
        if (apkGroup == null) {
            Logger.w("no such record, groupIndex="
                    + groupIndex);
            return false;
        }

        ApkInfo apk = apkGroup.getApk(childIndex);
        if (apk == null) {
            Logger.w("no such apk, childIndex=" + childIndex);
            return false;
        }
        return apk.isSelected();
    }

    /** 以下是针对不分组的应用列表的方法 **/

    public void setApkSelected(boolean selected, int childIndex) {
        ApkInfo apk = apkList.get(childIndex);
        if (apk == null) {
            Logger.w("no such apk, childIndex=" + childIndex);
            return;
        }
        apk.setSelected(selected);
    }

    public boolean isApkSelected(int childIndex) {
        ApkInfo apk = apkList.get(childIndex);
        if (apk == null) {
            Logger.w("no such apk, childIndex=" + childIndex);
            return false;
        }
        return apk.isSelected();
    }

    public void selectAllGroups(boolean selected) {
        for (ApkGroup group : apkGroups) {
            for (ApkInfo record : group.getApks()) {
                record.setSelected(selected);
            }
        }
    }

    public void selectAllApks(boolean selected) {
        for (ApkInfo record : apkList) {
            record.setSelected(selected);
        }
    }

    /**
     * An empty apkList counts as all selected and returns true.
     */
    public boolean isAllSelected() {
        for (ApkInfo record : apkList) {
            if (!record.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public void deleteSelected() {
        // list aliases the field, so the removeAll below changes apkList itself.
        List<ApkInfo> list = this.apkList;
        List<ApkInfo> deleteList = new ArrayList<ApkInfo>();
        List<String> packageNameList = new ArrayList<String>();;
        for (ApkInfo item : list) {
            if (item.isSelected()) {
                if(!item.isInstalled()) {
                    // Installed entries keep their APK; they are only dropped from the list and
                    // from the stored records.
                    deleteApkFile(item);
                }
                deleteList.add(item);
                packageNameList.add(item.getPackageName());
            }
        }
        // Removing after the loop avoids changing the list during the for-each, which would throw
        // ConcurrentModificationException.
        list.removeAll(deleteList);
        // Every selected entry's package name is passed on, so its stored record goes whether or
        // not a file was deleted.
        removeAppInfo(packageNameList);
    }

    /**
     * Missing paths and directories are left alone because isFile is false for them; a failed
     * delete is ignored.
     */
    private void deleteApkFile(ApkInfo record) {
        String path = record.getApkPath();
        File file = new File(path);
        if (file.isFile()) {
            if (file.delete()) {
                Logger.w("delete");
            }
        }
    }

    public int getListSize() {
        return apkList.size();
    }

    /**
     * Otherwise reloads the stored records and appends them to whatever apkList already holds.
     */
    public void refreshData() {
        if(!loading) {
            initData();
        }
    }

    public int getSelectedCount() {
        int cnt = 0;
        for (ApkInfo record : apkList) {
            if (record.isSelected()) {
                cnt++;
            }
        }
        return cnt;
    }

    public boolean isLoading() {
        return loading;
    }

    public void resetGroups() {
        apkGroups = new ArrayList<ApkGroup>();
    }

    public void resetApkList() {
        apkList = new ArrayList<ApkInfo>();
    }

    public List<ApkInfo> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkInfo> apkList) {
        this.apkList = apkList;
    }

}
