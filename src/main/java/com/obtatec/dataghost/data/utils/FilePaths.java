/*
 * Builds backup file and directory paths as plain strings, with no filesystem access. Most paths
 * follow the layout root/app/<pkg>/..., where the caller supplies the root. The own-app variants
 * use the ownapp or privite_ownapp directory instead and keep only the last segment of a source
 * path. The temp helpers anchor under a fixed directory below StoragePaths.getStorageRoot().
 */
package com.obtatec.dataghost.data.utils;

import com.obtatec.dataghost.sdk.StoragePaths;

public class FilePaths {
    private static final String OWN_APP_DIR = "ownapp";
    private static final String PRIVATE_OWN_APP_DIR = "privite_ownapp";
    private static final String APP = "app";

    public static String getTempDir() {
        // getTempAppDir nests its app/<pkg> layout under this directory.
        String dir = StoragePaths.getStorageRoot() + "/amihuanji/temp";
        return dir;
    }

    public static String getApkPath(String pkgName, String rootPath) {
        StringBuffer apkPath = new StringBuffer();
        // Example: pkg "com.a" and root "/r" give "/r/app/com.a/com.a.apk". The tar variants
        // differ only in the suffix or base name.
        apkPath.append(rootPath).append("/").append(APP).append("/")
                .append(pkgName).append("/").append(pkgName).append(".apk");
        return apkPath.toString();
    }

    public static String getTarPath(String pkgName, String rootPath) {
        StringBuffer tarFilePath = new StringBuffer();
        tarFilePath.append(rootPath).append("/").append(APP).append("/")
                .append(pkgName).append("/").append(pkgName).append(".tar");
        return tarFilePath.toString();
    }

    public static String getTarPathWithName(String pkgName, String name, String rootPath) {
        StringBuffer tarFilePath = new StringBuffer();
        tarFilePath.append(rootPath).append("/").append(APP).append("/")
                .append(pkgName).append("/").append(name).append(".tar");
        return tarFilePath.toString();
    }

    public static String getTarPathFromSegments(String pkgName, String rootPath, String segments) {
        StringBuffer tarFilePath = new StringBuffer();
        // Leading, trailing and doubled slashes produce empty segments, which the loop skips. For
        // example, segments "/data/files/" with pkg "com.a" and root "/r" give
        // "/r/app/com.a/com.a_data_files.tar".
        String[] temp = segments.split("/");
        tarFilePath.append(rootPath).append("/").append(APP).append("/")
                .append(pkgName).append("/").append(pkgName);
        for (String seg : temp) {
            if (seg == null || seg.equals("")) {
                continue;
            }
            tarFilePath.append("_");
            tarFilePath.append(seg);
        }
        tarFilePath.append(".tar");
        return tarFilePath.toString();
    }

    public static String getAppDir(String pkgName, String rootPath) {
        StringBuffer appDir = new StringBuffer();
        appDir.append(rootPath).append("/").append(APP).append("/")
                .append(pkgName);
        return appDir.toString();
    }

    public static String getTempAppDir(String pkgName) {
        StringBuffer appDir = new StringBuffer();
        appDir.append(getTempDir()).append("/").append(APP).append("/")
                .append(pkgName);
        return appDir.toString();
    }

    public static String getAppRootDir(String rootPath) {
        StringBuffer appDir = new StringBuffer();
        appDir.append(rootPath).append("/").append(APP);
        return appDir.toString();
    }

    public static String getAppConfigPath(String rootPath) {
        StringBuffer appConfigPath = new StringBuffer();
        // The config file sits beside the package directories, for example
        // "/r/app/app_config.json".
        appConfigPath.append(rootPath).append("/").append(APP).append("/")
                .append(APP).append("_config.json");
        return appConfigPath.toString();
    }

    public static String getOwnAppTarPath(String pkgName, String rootPath, String path) {
        StringBuffer tarFilePath = new StringBuffer();
        // lastIndexOf returns -1 when the path has no slash, so the substring starts at 0 and
        // keeps the whole path. "/data/data/x/shared_prefs" gives "shared_prefs", and a path
        // ending in "/" gives an empty name. Only the tar variants trim this name.
        String fname = path.substring(path.lastIndexOf("/") + 1);
        tarFilePath.append(rootPath).append("/").append(OWN_APP_DIR).append("/")
                .append(pkgName).append("/").append(fname.trim()).append(".tar");
        return tarFilePath.toString();
    }

    public static String getOwnAppFilePath(String pkgName, String rootPath, String path) {
        StringBuffer tarFilePath = new StringBuffer();
        tarFilePath.append(rootPath).append("/").append(OWN_APP_DIR).append("/")
                .append(pkgName).append("/").append(path.substring(path.lastIndexOf("/") + 1));
        return tarFilePath.toString();
    }

    public static String getPrivateOwnAppFilePath(String pkgName, String rootPath, String path) {
        StringBuffer filePath = new StringBuffer();
        // This is the same as getOwnAppFilePath except for the PRIVATE_OWN_APP_DIR parent, and the
        // name is not trimmed.
        filePath.append(rootPath).append("/").append(PRIVATE_OWN_APP_DIR).append("/").append(pkgName)
                .append("/").append(path.substring(path.lastIndexOf("/") + 1));
        return filePath.toString();
    }

    public static String getPrivateOwnAppTarPath(String pkgName, String rootPath, String path) {
        StringBuffer filePath = new StringBuffer();
        String fname = path.substring(path.lastIndexOf("/") + 1);
        filePath.append(rootPath).append("/").append(PRIVATE_OWN_APP_DIR).append("/").append(pkgName)
                .append("/").append(fname.trim()).append(".tar");
        return filePath.toString();
    }
}
