/*
 * Builds the list of APK entries that a screen shows, lets the user select entries and deletes the
 * selected ones. Entries come from one of two sources. refreshData reads a JSON list of app
 * records kept in the global SharedPreferences under "app_data_received" and builds one flat entry
 * per package in apkEntities. initDataOld scans several storage roots for .apk files, groups them
 * into records, and also appends every grouped entry to apkEntities. The grouped and flat
 * accessors share the same entity objects, so selection made through either view shows in the
 * other.
 */
package com.obtatec.dataghost.data.ui.component;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppPreferenceInfo;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkDataManager {
    /**
     * Grouped view used by the index-pair methods; only initDataOld fills it, while refreshData
     * leaves it untouched.
     */
    private List<ApkRecord> records;
    private List<ApkEntity> apkEntities;

    /**
     * Set while initData or initDataOld runs, so refreshData can skip a second load.
     */
    private boolean isRefreshingData = false;

    public ApkDataManager() {
        records = new ArrayList<ApkRecord>();
        apkEntities = new ArrayList<ApkEntity>();
    }
    
    /**
     * If serialization throws, the error is logged and the stored value stays as it was. commit
     * writes synchronously, so a following getAppPreferenceInfos sees the new value.
     */
    public void saveAppInfos(List<AppPreferenceInfo> appInfos) {
        String infos = null;
        try {
            infos = CommonUtil.serialize(appInfos);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (infos != null) {
            DataGhostApp.getGlobalSp().edit().putString("app_data_received", infos).commit();
        }
    }

    /**
     * Returns an empty list when nothing is stored, but null when the stored JSON cannot be
     * parsed, so callers must handle both.
     */
    public List<AppPreferenceInfo> getAppPreferenceInfos() {
        List<AppPreferenceInfo> list = null;
        List<AppPreferenceInfo> infos = new ArrayList<AppPreferenceInfo>();
        String info = DataGhostApp.getGlobalSp().getString("app_data_received", null);
        LogUtil.i("从share中获取接收到的应用信息为" + info);
        if (!CommonUtil.isEmpty(info)) {
            try {
                infos = CommonUtil.getEntityList(info,
                        new TypeReference<List<AppPreferenceInfo>>() {
                        });
            } catch (Exception e) {
                LogUtil.e(e);
                return list;
            }
        }
        list = infos;
        return list;
    }

    /**
     * Entries are appended to the current apkEntities, which is not cleared here. Packages that
     * give no entity, such as an uninstalled app whose file is gone, are dropped from the view but
     * stay in preferences.
     */
    private void initData() {
        isRefreshingData = true;
        List<AppPreferenceInfo> appPreferenceInfos = getAppPreferenceInfos();
        if (!CommonUtil.isEmpty(appPreferenceInfos)) {
            for (AppPreferenceInfo appPreferenceInfo : appPreferenceInfos) {
                ApkEntity apkEntity = createApkEntity(appPreferenceInfo.getPackageName(),appPreferenceInfo.getApkPath()); 
                if (apkEntity != null) {
                    apkEntities.add(apkEntity);
                }
            }
        }
        isRefreshingData = false;
    }

    /**
     * Prefers the installed package's data: the stored path is replaced by the installed
     * sourceDir, and the label, icon and version come from the PackageManager. Otherwise the
     * stored APK file must still exist, and the same values are read from the archive. An empty
     * package name, a missing file or any exception gives null.
     */
    private ApkEntity createApkEntity(String packageName, String apkPath) {
        ApkEntity entity;
        if (TextUtils.isEmpty(packageName)) {
            entity = null;
        } else {
            try {
            	boolean isInstalled = CommonUtil.isAppInstalled(packageName, DataGhostApp.getConext());
            	String appName;
            	Drawable icon;
            	String appVersion;
            	if (isInstalled) {
            		PackageManager pm = DataGhostApp.getConext().getPackageManager();
            	    PackageInfo packageInfo = CommonUtil.getPackageInfo(packageName,
            	            PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            	    // The stored path may be stale, and deleteSelectedItems relies on the entity
            	    // holding the current path.
            	    apkPath = packageInfo.applicationInfo.sourceDir;
            	    appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
            	    icon = CommonUtil.getIconByPackageInfo(DataGhostApp.getConext(), packageInfo);
            	    appVersion = packageInfo.versionName;
            	} else {
            	    // With a null apkPath, new File throws NullPointerException, which the catch
            	    // below turns into null.
            	    if (!new File(apkPath).exists()) {
            	        LogUtil.i("应用没有安装，apk文件也不存在" + apkPath);
            	        return null;
            	    }
            	    LogUtil.i("应用没有安装，apk文件存在");
            	    appName = getAppNameFromApkPath(apkPath);
            	    icon = CommonUtil.getIconFromApk(DataGhostApp.getConext(), apkPath);
                    appVersion = CommonUtil.getVersionNameFromApk(DataGhostApp.getConext(), apkPath);
            	}
                entity = new ApkEntity();
                entity.setApkPath(apkPath);
                entity.setAppName(appName);
                entity.setIcon(icon);
                entity.setPackageName(packageName);
                entity.setAppVersion(appVersion);
                entity.setInstalled(isInstalled);
            } catch (Exception e) {
                LogUtil.e(e);
                entity = null;
            }
        }
        return entity;
    }

    /**
     * Rewrites the stored list without every record whose package name is in packageNames,
     * including duplicates of the same package.
     */
    private void removeAppInfos(List<String> packageNames) {
        List<AppPreferenceInfo> appPreferenceInfos = getAppPreferenceInfos();
        List<AppPreferenceInfo> removeInfos = new ArrayList<AppPreferenceInfo>();
        for (AppPreferenceInfo appPreferenceInfo : appPreferenceInfos) {
            if (packageNames.contains(appPreferenceInfo.getPackageName())) {
                removeInfos.add(appPreferenceInfo);
            }
        }
        appPreferenceInfos.removeAll(removeInfos);
        saveAppInfos(appPreferenceInfos);
    }

    /**
     * Reads two roots with the new layout and then three with the old layout, in that order, so
     * records list new-layout groups first. records is replaced, but apkEntities is appended to.
     */
    public void initDataOld() {
        isRefreshingData = true;
        List<ApkRecord> records = new ArrayList<ApkRecord>();
        String rootDirPath = AmiDataStorage.getRootStoragePath();
        addNewRecordFromStorage(records, rootDirPath);

        String standerbyRootDirPath = AmiDataStorage.getStandbyRootStoragePath();
        addNewRecordFromStorage(records, standerbyRootDirPath);

        String oldRootDirPath = AmiDataStorage.getOldRootStoragePath();
        addOldRecordFromStorage(records, oldRootDirPath);

        String olderRootDirPath = AmiDataStorage.getOlderRootStoragePath();
        addOldRecordFromStorage(records, olderRootDirPath);

        String oldestRootDirPath = AmiDataStorage.getOldestRootStoragePath();
        addOldRecordFromStorage(records, oldestRootDirPath);
        this.records = records;
        getApkEntitiesByRecords();
        isRefreshingData = false;
    }

    /**
     * Flattens records into apkEntities, keeping the same entity objects, so the grouped and flat
     * views share selection state.
     */
    private void getApkEntitiesByRecords() {
        for (ApkRecord apkRecord : records) {
            if (!apkRecord.getApks().isEmpty()) {
                apkEntities.addAll(apkRecord.getApks());
            }
        }
    }

    private void addOldRecordFromStorage(List<ApkRecord> records, String rootDirPath) {
        if (!TextUtils.isEmpty(rootDirPath)) {
            File rootDir = new File(rootDirPath);
            if (rootDir.isDirectory()) {
                String[] historyRecords = rootDir.list();
                // File.list() returns null if the directory cannot be read, so such a root is
                // skipped.
                if (historyRecords == null) {
                    return;
                }
                for (String dirPath : historyRecords) {
                    String appDirPath = rootDir + "/" + dirPath + "/"
                            + AmiDataStorage.getDataTypeDirName(DataType.APP);
                    File appDir = new File(appDirPath);
                    if (appDir.isDirectory()) {
                        String recordTitle = getRecordTitle(dirPath);
                        long time = getRecordTime(dirPath);
                        List<ApkEntity> apkEntityList = getApkEntityList(appDir);
                        if (!apkEntityList.isEmpty()) {
                            ApkRecord record = new ApkRecord();
                            record.setRecordTitle(recordTitle);
                            record.setApks(apkEntityList);
                            record.setTime(time);
                            records.add(record);
                        }
                    }
                }
            }
        }
    }

    private void addNewRecordFromStorage(List<ApkRecord> records, String rootDirPath) {
        if (!TextUtils.isEmpty(rootDirPath)) {
            String appDirPath = rootDirPath + "/" + AmiDataStorage.getDataTypeDirName(DataType.APP);
            File appParentDir = new File(appDirPath);

            if (appParentDir.isDirectory()) {
                String[] historyRecords = appParentDir.list();
                if (historyRecords == null) {
                    return;
                }
                for (String dirPath : historyRecords) {
                    String appPath = appDirPath + "/" + dirPath;
                    File appDir = new File(appPath);
                    if (appDir.isDirectory()) {
                        List<ApkEntity> apkEntityList = getApkEntityList(appDir);
                        if (!apkEntityList.isEmpty()) {
                            ApkRecord record = new ApkRecord();
                            record.setApks(apkEntityList);
                            records.add(record);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a name of at least 16 characters, because the substrings below throw
     * StringIndexOutOfBoundsException otherwise. For a name shaped "YYYY_MM_DD_hh_mm…", the
     * underscores become slashes, giving date "YYYY/MM/DD", hour "hh" (chars 11–13) and minute
     * "mm" (chars 14–16), joined with the localized hour and minute words.
     */
    private String getRecordTitle(String dirPath) {
        getRecordTime(dirPath);
        String timeStr = dirPath.substring(dirPath.lastIndexOf("/") + 1, dirPath.length());
        timeStr = timeStr.replace("_", "/");
        String dateStr = timeStr.substring(0, 10);
        String hour = timeStr.substring(11, 13);
        String minute = timeStr.substring(14, 16);
        return dateStr + " " + hour + DataGhostApp.getConext().getString(R.string.receive_hour) + minute
                + DataGhostApp.getConext().getString(R.string.receive_minute);
    }

    /**
     * Removes the underscores and parses the rest as a number. For example, "12_34" gives 1234. A
     * name that is not numeric, or too long for a long, is logged and gives 0.
     */
    private long getRecordTime(String dirPath) {
        String timeStr = dirPath.substring(dirPath.lastIndexOf("/") + 1, dirPath.length());
        timeStr = timeStr.replace("_", "");
        long time = 0;
        try {
            time = Long.parseLong(timeStr);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return time;
    }

    /**
     * Skips entries that are not .apk files. A directory that cannot be listed gives an empty list.
     */
    private List<ApkEntity> getApkEntityList(File appDir) {
        List<ApkEntity> apkEntityList = new ArrayList<ApkEntity>();
        String[] apkPaths = appDir.list();
        if (apkPaths == null) {
            return apkEntityList;
        }
        for (String apkPath : apkPaths) {
            String fullApkPath = appDir.getAbsolutePath() + "/" + apkPath;
            ApkEntity entity = createEntity(fullApkPath);
            if (entity != null) {
                apkEntityList.add(entity);
            }
        }
        return apkEntityList;
    }

    /**
     * Only names ending in ".apk" give an entity. The name, icon, package and version are all read
     * from the archive. The installed flag is not set, so deleteSelectedItems treats these entries
     * as deletable files.
     */
    private ApkEntity createEntity(String apkPath) {
        ApkEntity entity = null;
        if (!TextUtils.isEmpty(apkPath) && apkPath.endsWith(".apk")) {
            String appName = getAppNameFromApkPath(apkPath);
            Drawable icon = CommonUtil.getIconFromApk(DataGhostApp.getConext(), apkPath);
            String packageName = CommonUtil.getPackageNameFromApk(apkPath, DataGhostApp.getConext());
            String appVersion = CommonUtil.getVersionNameFromApk(DataGhostApp.getConext(), apkPath);
            entity = new ApkEntity();
            entity.setApkPath(apkPath);
            entity.setAppName(appName);
            entity.setIcon(icon);
            entity.setPackageName(packageName);
            entity.setAppVersion(appVersion);
        }
        return entity;
    }

    /**
     * Tries two archive readers in turn. If both give an empty name, it falls back to the file
     * name without its extension: "/a/b/Foo.apk" gives "Foo".
     */
    private String getAppNameFromApkPath(String apkPath) {
        String name = CommonUtil.getAppName(apkPath, DataGhostApp.getConext());
        if (TextUtils.isEmpty(name)) {
            String appName = CommonUtil.getAppNameForL(apkPath, DataGhostApp.getConext());
            if (!TextUtils.isEmpty(appName)) {
                name = appName;
            } else {
                name = apkPath.substring(apkPath.lastIndexOf("/") + 1,
                        apkPath.lastIndexOf(".apk"));
            }
        }
        return name;
    }

    public int getRecordsCount() {
        return records.size();
    }

    public int getApksCount() {
        return apkEntities.size();
    }

    /**
     * An out-of-range position throws from List.get; the null check covers only a null element in
     * the list.
     */
    public int getApkCountsOnRecord(int position) {
        ApkRecord record = records.get(position);
        return record != null ? record.getApkCount() : 0;
    }

    public ApkRecord getRecord(int position) {
        return records.get(position);
    }

    /**
     * Grouped variant: groupIndex picks the record and childIndex the APK within it. A missing
     * record or APK is only logged.
     */
    public void setSelectStatus(boolean isSelected, int groupIndex, int childIndex) {
        ApkRecord record = records.get(groupIndex);
        if (record == null) {
            LogUtil.e("no such record, groupIndex=" + groupIndex);
        } else {
            ApkEntity apk = record.getApk(childIndex);
            if (apk == null) {
                LogUtil.e("no such apk, childIndex=" + childIndex);
            } else {
                apk.setSelected(isSelected);
            }
        }
    }

    /**
     * Returns false when the record or APK is missing.
     */
    public boolean isSelected(int groupIndex, int childIndex) {
        boolean isSelected = false;
        ApkRecord record = records.get(groupIndex);
        if (record == null) {
            LogUtil.e("no such record, groupIndex=" + groupIndex);
        } else {
            ApkEntity apk = record.getApk(childIndex);
            if (apk == null) {
                LogUtil.e("no such apk, childIndex=" + childIndex);
            } else {
                isSelected = apk.isSelected();
            }
        }
        return isSelected;
    }

    /**
     * Flat variant indexing apkEntities. An out-of-range index throws from List.get rather than
     * reaching the log.
     */
    public void setSelectStatus(boolean isSelected, int index) {
        ApkEntity apk = apkEntities.get(index);
        if (apk == null) {
            LogUtil.e("no such apk, childIndex=" + index);
        } else {
            apk.setSelected(isSelected);
        }
    }

    public boolean isSelected(int index) {
        boolean isSelected = false;
        ApkEntity apk = apkEntities.get(index);
        if (apk == null) {
            LogUtil.e("no such apk, childIndex=" + index);
        } else {
            isSelected = apk.isSelected();
        }
        return isSelected;
    }

    /**
     * Walks the grouped records, whereas setAllItemsSelected walks the flat list. After
     * initDataOld, both reach the same objects.
     */
    public void setAllItemSelected(boolean isSelected) {
        for (ApkRecord record : records) {
            for (ApkEntity apk : record.getApks()) {
                apk.setSelected(isSelected);
            }
        }
    }

    public void setAllItemsSelected(boolean isSelected) {
        for (ApkEntity apk : apkEntities) {
            apk.setSelected(isSelected);
        }
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllItemSelected() {
        boolean isAllSelected = true;
        for (ApkEntity apk : apkEntities) {
            if (!apk.isSelected()) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    /**
     * Selected entries are collected first and removed afterwards, because removing from
     * apkEntities while iterating it would throw ConcurrentModificationException. Only uninstalled
     * entries have their APK file deleted. Every selected package is then also dropped from the
     * stored preference list. records is not updated here.
     */
    public void deleteSelectedItems() {
        List<ApkEntity> apks = apkEntities;
        List<ApkEntity> removeApks = new ArrayList<ApkEntity>();
        List<String> packageNames = new ArrayList<String>();
        for (ApkEntity apk : apks) {
            if (apk.isSelected()) {
                if (!apk.isInstalled()) {
                    deleteApkFile(apk);
                }
                removeApks.add(apk);
                packageNames.add(apk.getPackageName());
            }
        }
        apks.removeAll(removeApks);
        removeAppInfos(packageNames);
    }

    /**
     * Deletes only a regular file at the entity's path; a failed delete is silently ignored.
     */
    private void deleteApkFile(ApkEntity apk) {
        String apkFilePath = apk.getApkPath();
        File file = new File(apkFilePath);
        if (file.isFile()) {
            boolean delete = file.delete();
            if (delete) {
                LogUtil.e("delete");
            }
        }
    }

    public int getAllApkCount() {
        return apkEntities.size();
    }

    /**
     * Does nothing while isRefreshingData is set, so the flag must be cleared after a load
     * completes for later refreshes to run.
     */
    public void refreshData() {
        if (!isRefreshingData) {
            initData();
        }
    }

    public int getSelectedApkCount() {
        int count = 0;
        for (ApkEntity apk : apkEntities) {
            if (apk.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public boolean isRefreshingData() {
        return isRefreshingData;
    }
    
    /**
     * Replaces the list rather than clearing it, so a list obtained earlier keeps its contents.
     */
    public void clearRecords() {
        records = new ArrayList<ApkRecord>();
    }

    /**
     * Same as clearRecords: a list returned earlier by getApkEntities stays unchanged, and later
     * loads fill the new list.
     */
    public void clearDatas() {
        apkEntities = new ArrayList<ApkEntity>();
    }
    
    /**
     * Returns the live list, so changes made by the caller affect this manager's counts and
     * selection.
     */
    public List<ApkEntity> getApkEntities() {
        return apkEntities;
    }

    /**
     * The given list becomes the live list itself, and later loads and deletions modify it
     * directly.
     */
    public void setApkEntities(List<ApkEntity> apkEntities) {
        this.apkEntities = apkEntities;
    }
}
