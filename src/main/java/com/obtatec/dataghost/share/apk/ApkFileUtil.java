/*
 * Produces a copy of this app's APK at a file path, in one of three ways, each returning the
 * resulting path or null on failure. copyInstalledApkToTemp finds the installed package's source
 * path, recreates a temp folder under the storage root, and copies the APK there with a cp command
 * run through RootShell. It then returns the first file found in that folder. extractAssetApk
 * streams the bundled APK_FILE_NAME asset to a given path. copyPackageCode runs cp from the
 * package code path to a given path.
 */
package com.obtatec.dataghost.share.apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.dataghost.data.utils.RootShell;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkFileUtil {
    public static final String APK_FILE_NAME = "Amigo_DataGhost.apk";

    public static String copyInstalledApkToTemp() {
        String result = null;
        final Context ctx = DataGhostApp.getContext();
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            Logger.e(e);
        }
        if (pkgInfo == null) {
            return result;
        }
        final String sourceDir = pkgInfo.applicationInfo.sourceDir;
        // The folder path is the storage root, then the package name, then temp.
        final String targetName = StoragePaths.getStorageRoot() + "/" + ctx.getPackageName() + "/temp";
        File targetFile = new File(targetName);
        if (targetFile.exists()) {
            // delete succeeds only on a file or an empty folder. Its outcome is only logged, and
            // the method goes on either way.
            final boolean isDeleteSuccess = targetFile.delete();
            if (isDeleteSuccess) {
                Logger.debug("delete");
            }
        }
        boolean isMkdirsSuccess = targetFile.mkdirs();
        if (isMkdirsSuccess) {
            Logger.debug("mkdirs");
        }
        // cp into an existing directory keeps the source file name, so the copy is found by
        // listing the folder rather than by a known name.
        String[] commands = new String[] { "cp " + sourceDir + " " + targetName };
        // Any nonzero result from the shell counts as failure and returns null.
        if (RootShell.runCommandArrayWithOptions(commands, false, true).getResult() != 0) {
            return result;
        }
        // 获取临时文件夹下文件名称：
        File[] files = targetFile.listFiles();
        if (files == null || files.length == 0) {
            return result;
        } else {
            // Only the first entry listed is returned, and listFiles gives no ordering guarantee.
            targetFile = files[0];
            result = targetFile.getPath();
        }
        return result;
    }

    public static String extractAssetApk(final String targetPath) {
        String result = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = DataGhostApp.getContext().getAssets().open(ApkFileUtil.APK_FILE_NAME);
            final File targetFile = new File(targetPath);
            // An existing target is deleted first. If that delete fails, the method returns null
            // without writing anything.
            if (targetFile.exists()) {
                boolean isDeleteSuccess = targetFile.delete();
                if (!isDeleteSuccess) {
                    Logger.debug("failed to delete file");
                    return result;
                }
            } else {
                // For a bare file name getParentFile returns null. The NullPointerException that
                // follows is caught below, and the method returns null.
                if (!targetFile.getParentFile().exists() && !targetFile.getParentFile().mkdirs()) {
                    Logger.debug("failed to create file dir");
                    return result;
                }
            }

            os = new FileOutputStream(targetPath);
            int len;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1. result is set only after the loop
            // and the flush succeed, so any exception leaves it null.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            result = targetPath;
        } catch (final Exception e) {
            Logger.e(e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
        return result;
    }

    public static String copyPackageCode(final String targetPath) {
        final File targetFile = new File(targetPath);
        // Only the parent folder is created here. If targetPath is an existing directory, cp
        // copies into it instead of writing a file at that path.
        if (!targetFile.exists()) {
            boolean isMkdirsSuccess = targetFile.getParentFile().mkdirs();
            if (isMkdirsSuccess) {
                Logger.debug("mkdirs");
            }
        }
        final String sourceDir = DataGhostApp.getContext().getPackageCodePath();
        String[] commands = new String[] { "cp " + sourceDir + " " + targetPath };
        // Returns the input path when the shell result is 0, and null otherwise.
        if (RootShell.runCommandArrayWithOptions(commands, false, true).getResult() == 0) {
            return targetPath;
        } else {
            return null;
        }
    }
}
