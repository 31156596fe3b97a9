/*
 * Holds the backup config: one creation time plus a list of per-application entries, each
 * recording package identity, version, and the path, size and MD5 of its APK and data archive.
 * Plain getters and setters let the JSON converter fill and read every field. validate re-hashes
 * the files on disk to check that an entry still matches what was recorded.
 */
package com.obtatec.dataghost.data.app;

import android.text.TextUtils;

import com.obtatec.dataghost.data.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppHeaderInfo implements Serializable {

    /**
     * AppFileManager sets this on every header write, either from the system clock in milliseconds
     * or from the caller's backup time.
     */
    private long                createTime;
    /**
     * Starts as an empty list so entries can be appended without a null check; setApplications can
     * replace it with any list, including null.
     */
    private List<AppInfo>       applications   = new ArrayList<AppInfo>();

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<AppInfo> getApplications() {
        return applications;
    }

    public void setApplications(List<AppInfo> applications) {
        this.applications = applications;
    }

    /**
     * One backed-up application; an entry may describe only an APK, only a data archive or both,
     * with the absent side's fields left null or 0.
     */
    public static class AppInfo implements Serializable{

        private String              packageName;
        private String              appName;
        private String              apkPath;
        private String              dataPath;
        private String              versionName;
        private int                 versionCode;
        private long                apkSize;
        private long                dataSize;
        private String              apkMD5;
        private String              dataMD5;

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

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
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

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getApkMD5() {
            return apkMD5;
        }

        public void setApkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
        }

        public String getDataMD5() {
            return dataMD5;
        }

        public void setDataMD5(String dataMD5) {
            this.dataMD5 = dataMD5;
        }

        @Override
        public String toString() {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("packageName=").append(packageName).append("\r\n")
                        .append("versionCode=").append(versionCode).append("\r\n")
                        .append("versionName=").append(versionName).append("\r\n")
                        .append("appName=").append(appName).append("\r\n")
                        .append("apkMD5=").append(apkMD5).append("\r\n")
                        .append("apkPath=").append(apkPath).append("\r\n")
                        .append("apkSize=").append(apkSize).append("\r\n")
                        .append("dataMD5=").append(dataMD5).append("\r\n")
                        .append("dataPath=").append(dataPath).append("\r\n")
                        .append("dataSize=").append(dataSize);
            return stringBuffer.toString();
        }

        /**
         * Checks each side only when it recorded a path or an MD5: the file must exist and its
         * freshly computed MD5 must equal the stored one exactly, and any miss returns false at
         * once. An entry with neither side recorded passes.
         */
        public boolean validate() throws IOException{
            if(needValidateApk()){
                if(!(new File(apkPath)).exists()){
                    return false;
                }
                String apkMd5 = FileUtils.getFileMd5(apkPath);
                if(!apkMd5.equals(apkMD5)){
                    return false;
                }
            }
            if(needValidateDataFile()){
                if(!(new File(dataPath)).exists()){
                    return false;
                }
                String dataMd5 = FileUtils.getFileMd5(dataPath);
                if(!dataMd5.equals(dataMD5)){
                    return false;
                }
            }
            return true;
        }

        private boolean needValidateApk(){
            // Either field alone forces the check, so a path without a hash, or a hash without a
            // path, still gets validated.
            return (!TextUtils.isEmpty(apkMD5) || !TextUtils.isEmpty(apkPath));
        }

        private boolean needValidateDataFile(){
            // Same rule as for the APK: either the data path or the data MD5 being non-empty
            // triggers the check.
            return (!TextUtils.isEmpty(dataMD5) || !TextUtils.isEmpty(dataPath));
        }

    }

}
