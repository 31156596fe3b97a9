/*
 * Produces a copy of the app's own APK on storage by one of three routes. The first shell-copies
 * the installed package file into a temp folder under AmiDataStorage's root. The second streams
 * the bundled asset named by APK_FILE_NAME to a path the caller chooses. The third shell-copies
 * the package code path to a path the caller chooses. Each method returns the path of the copy, or
 * null when a step fails, so callers test for null instead of catching exceptions.
 */
package com.obtatec.dataghost.share.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.plugin.utils.CommandOperations;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkFileHelper {
    /**
     * Asset name read by copyApkFromAssetDir; HttpDownHandler looks for the same literal in the
     * asset list.
     */
    public final static String APK_FILE_NAME = "Ami_DataGhost.apk";

    /**
     * The returned path is the first entry listed in the temp folder after the copy, not a path
     * built from the source. Because cp targets the folder, the copy keeps the installed APK's own
     * file name.
     */
    public static String copyAppApkToSD() {
        Context context = DataGhostApp.getConext();
        PackageManager packageMgr = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for no extra package details; only applicationInfo.sourceDir is read
            // below.
            packageInfo = packageMgr.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        if (packageInfo == null) {
            return null;
        }
        String srcPath = packageInfo.applicationInfo.sourceDir;
        String desPath = AmiDataStorage.getRootStorage() + "/" + context.getPackageName() + "/temp";
        File desFolder = new File(desPath);
        boolean deleteSuccess = true;
        // An existing folder is deleted before mkdirs, but the results of both calls are only
        // logged, and the copy is attempted either way.
        if (desFolder.exists()) {
            deleteSuccess = desFolder.delete();
            if (deleteSuccess) {
                LogUtil.e("delete");
            }

        }
        boolean mkSuccess = desFolder.mkdirs();
        if (mkSuccess) {
            LogUtil.e("mkdirs");
        }
        String cmd = "cp " + srcPath + " " + desPath;
        CommandOperations.CommandResult result = CommandOperations.execCommand(new String[] {cmd}, false, true);
        // A non-zero command result is taken as a failed copy.
        if (result.getResult() != 0) {
            return null;
        }
        File[] files = desFolder.listFiles();
        // listFiles gives null when the folder is missing or unreadable; that case and an empty
        // folder both return null.
        if (files == null || files.length == 0) {
            return null;
        }
        return files[0].getPath();
    }

    /**
     * Returns desPath, or null if opening the asset, deleting an old file, creating the parent
     * folders or writing fails.
     */
    public static String copyApkFromAssetDir(String desPath) {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;

        try {
            inputStream = DataGhostApp.getConext().getAssets().open(ApkFileHelper.APK_FILE_NAME);
            File desFile = new File(desPath);

            // An existing target is deleted so the stream starts a fresh file; a missing target
            // only needs its parent folders created.
            if (desFile.exists()) {
                boolean isSuccess = desFile.delete();
                if (!isSuccess) {
                    LogUtil.e("failed to delete file");
                    return null;
                }
            } else {
                if (!desFile.getParentFile().exists()) {
                    boolean isSuccess = desFile.getParentFile().mkdirs();
                    if (!isSuccess) {
                        LogUtil.e("failed to create file dir");
                        return null;
                    }
                }
            }
            fileOutputStream = new FileOutputStream(desPath);
            // Copies in 1024-byte chunks and writes only len bytes of each read, so a 2500-byte
            // asset takes writes of 1024, 1024 and 452 before read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
        }
        return desPath;
    }

    /**
     * Here cp targets the exact file path, and desPath itself is returned rather than a folder
     * listing.
     */
    public static String copyApkFromDataDir(String desPath) {
        File desFile = new File(desPath);
        // Parent folders are created only when the target is absent, and the mkdirs result is only
        // logged.
        if (!desFile.exists()) {
            boolean isSuccess = desFile.getParentFile().mkdirs();
            if (isSuccess) {
                LogUtil.e("mkdirs");
            }
        }
        String srcFilePath = DataGhostApp.getConext().getPackageCodePath();
        String cmd = "cp " + srcFilePath + " " + desPath;
        CommandOperations.CommandResult result = CommandOperations.execCommand(new String[] {cmd}, false, true);
        if (result.getResult() != 0) {
            return null;
        }
        return desPath;
    }
}
