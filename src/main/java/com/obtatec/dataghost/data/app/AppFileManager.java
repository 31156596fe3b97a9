/*
 * Records which applications were backed up into a directory and keeps that record as a JSON
 * header on disk. The one-argument constructor loads any saved header into memory. Each
 * updateHeaderInfo call looks up an installed package, hashes and sizes its backed-up APK and data
 * archive, appends an entry, and rewrites the whole header file. Public methods synchronize on the
 * instance around the shared in-memory header.
 */
package com.obtatec.dataghost.data.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obtatec.dataghost.data.app.AppHeaderInfo.AppInfo;
import com.obtatec.dataghost.data.utils.FilePaths;
import com.obtatec.dataghost.data.utils.FileUtils;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class AppFileManager implements Serializable {

    private static final String               TAG                        = "HeaderFileManager";
    public static final String                FILE_TYPE_JSON             = "json";
    private static final String               TotalHeaderFileName        = "/backup_config.json";
    private static final String               BusinessHeaderFileBaseName = "_" + "config.json";
    /**
     * In-memory header that every update mutates and then writes out in full; it starts empty and
     * is replaced by the parsed config when the one-argument constructor finds one.
     */
    private AppHeaderInfo                     appHeaderInfo              = new AppHeaderInfo();

    private String                            backupDirPath;
    private static final String               APP        = "App";

    /**
     * Uses the default directory but, unlike the other constructor, reads no saved config, so the
     * first update writes a header holding only that one application.
     */
    public AppFileManager() {
        backupDirPath = getDefaultPath();
    }

    /**
     * Loads any saved header for this directory; a load failure is only logged, which leaves the
     * empty header from the field initializer in place.
     */
    public AppFileManager(String backupDirPath) {
        this.backupDirPath = backupDirPath;
        try {
            initDataIfNeed();
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void initDataIfNeed() throws Exception {
        File backupDir = new File(backupDirPath);

        // A missing backup directory means nothing has been saved yet, so the empty header is
        // kept.
        if(!backupDir.exists()){
            return;
        }
        initAppHeaderInfo();
    }

    private synchronized void initAppHeaderInfo() throws Exception {
        File file = new File(FilePaths.getAppConfigPath(backupDirPath));
        String jsonString =  getFileContent(file);
        appHeaderInfo = CommonUtil.fromJson(jsonString, AppHeaderInfo.class);
        // An absent or unreadable file makes getFileContent return null; a null parse result is
        // swapped for an empty header so later appends never hit null.
        if (appHeaderInfo == null) {
            appHeaderInfo = new AppHeaderInfo();
        }
     }
    /**
     * Reads the whole file as UTF-8 into one buffer sized from its length; returns null when the
     * file is missing or when a read error is caught and logged, so only a failing close escapes
     * as an exception.
     */
    private String getFileContent(File file) throws Exception{
        FileInputStream in = null;
        if (!file.exists())
            return null;
        try {
            in = new FileInputStream(file);
            byte[] temp = new byte[ Long.valueOf(file.length()).intValue()];
            in.read(temp);
            String datastr = new String(temp, "utf-8");
            return datastr;
        } catch (FileNotFoundException e) {
            Logger.e(e);
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        } catch (IOException e) {
            Logger.e(e);
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if(in != null){
                in.close();
            }
        }
        return null;
    }

    /**
     * PackageManager throws NameNotFoundException for a package that is not installed, so nothing
     * is recorded or written in that case.
     */
    public synchronized void updateHeaderInfo(String packageName, long backupTime) throws Exception {
        Context context = DataGhostApp.getContext();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        updateAppHeader(packageInfo, backupTime);
    }

    private void updateAppHeader(PackageInfo info, long backupTime) throws Exception {
        // Guards against a null header.
        if(null == appHeaderInfo){
            appHeaderInfo = new AppHeaderInfo();
        }
        // A backupTime of 0 stands for now, so updateHeaderInfo(pkg, 0) stores the current clock;
        // any other value is stored as given. The header has one createTime, overwritten on each
        // call.
        if(0 == backupTime){
            appHeaderInfo.setCreateTime(System.currentTimeMillis());
        } else {
            appHeaderInfo.setCreateTime(backupTime);
        }
        AppInfo appInfo = getAppInfo(info);
        // Entries are appended without looking for one with the same package, so repeated backups
        // of one app add several entries.
        if(null != appInfo){
            appHeaderInfo.getApplications().add(appInfo);
        }
        // The header is rewritten even when no entry was added, which still saves the new
        // createTime.
        String configFile = backupDirPath + "/" +  APP + "/" +  APP+BusinessHeaderFileBaseName;
        serializeHeaderInfo(appHeaderInfo, configFile);
    }

    /**
     * Builds the entry from files expected at <backupDir>/App/<pkg>/<pkg>.apk and .tar. Returns
     * null if neither exists, and fills path, MD5 and size only for the file that is present,
     * leaving the other side unset so validate skips it.
     */
    private AppInfo getAppInfo(PackageInfo info) throws Exception{
        AppInfo appInfo = new AppInfo();
        String apkPath = backupDirPath + "/" + APP + "/" + info.packageName + "/" +
                         info.packageName + ".apk";
        File apkFile = new File(apkPath);
        String dataPath = backupDirPath + "/" + APP + "/" + info.applicationInfo.packageName + "/" +
                         info.applicationInfo.packageName + ".tar";
        File dataFile = new File(dataPath);
        if(!apkFile.exists() && !dataFile.exists()){
            return null;
        }
        if(apkFile.exists()){
            String apkMD5 = FileUtils.getFileMd5(apkPath);
            long apkSize = FileUtils.getFileSize(apkPath);
            appInfo.setApkPath(apkPath);
            appInfo.setApkMD5(apkMD5);
            appInfo.setApkSize(apkSize);
        }
        if(dataFile.exists()){
            String dataMD5 = FileUtils.getFileMd5(dataPath);
            long dataSize = FileUtils.getFileSize(dataPath);
            appInfo.setDataPath(dataPath);
            appInfo.setDataMD5(dataMD5);
            appInfo.setDataSize(dataSize);
        }

        String packageName = info.packageName;
        String appName = DataGhostApp.getContext().getPackageManager()
                .getApplicationLabel(info.applicationInfo).toString();
        String versionName = info.versionName;
        int versionCode = info.versionCode;

        appInfo.setPackageName(packageName);
        appInfo.setAppName(appName);
        appInfo.setVersionName(versionName);
        appInfo.setVersionCode(versionCode);
        return appInfo;
    }

    /**
     * Serializes the header to JSON, creating parent directories and the file first if needed,
     * then replaces the file's contents.
     */
    private void serializeHeaderInfo(Object header, String filePath) throws Exception {
        String json = CommonUtil.toJson(header);
        File file = new File(filePath);
        createFileIfNeed(file);
        saveFile(file, json);
    }

    /**
     * The stream opens without append, so any previous content is truncated and replaced by the
     * UTF-8 bytes of content.
     */
    public synchronized void saveFile(File file, String content) throws Exception {
        FileOutputStream fout = new FileOutputStream(file);
        BufferedOutputStream bout = new BufferedOutputStream(fout);
        bout.write(content.getBytes("utf-8"));
        bout.flush();
        fout.close();
        bout.close();
    }

    private void createFileIfNeed(File file) throws Exception {
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            boolean isSuccess = parentDir.mkdirs();
            if (isSuccess) {
                Logger.debug("mkdirs");
            }
        }
        if (!file.exists()) {
            boolean isSuccess = file.createNewFile();
            if (isSuccess) {
                Logger.debug("createNewFile");
            }
        }
    }

    /**
     * Returns the header's own list rather than a copy, so a caller's changes show up in the next
     * saved config.
     */
    public synchronized List<AppInfo> getApplications(){
        return appHeaderInfo.getApplications();
    }

    /**
     * Scans every entry without stopping at a match, so with duplicate package names the last
     * appended entry wins; returns null when nothing matches.
     */
    public synchronized AppHeaderInfo.AppInfo getAppInfoByPackageName(String packageName){
        AppHeaderInfo.AppInfo searchedAppInfo = null;
        for(AppHeaderInfo.AppInfo appInfo : appHeaderInfo.getApplications()){
            if(packageName.equals(appInfo.getPackageName())){
                searchedAppInfo = appInfo;
            }
        }
        return searchedAppInfo;
    }

    /**
     * Fixed path ending in a slash; callers join further segments with '/'.
     */
    public static String getDefaultPath() {
        StringBuffer sb = new StringBuffer();
        sb.append("/sdcard")
          .append("/backup/localbackup")
          .append("/");
        return sb.toString();
    }

}
