package com.obtatec.appupgrade.jar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The running version name; empty if it cannot be read.
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "package not found " + context.getPackageName());
            return null;
        }
    }

    /**
     * The root of each storage volume the app can write to, taken from its external files
     * folders (".../Android/data/<package>/files" on each volume).
     */
    public static String[] getStorageVolumesPath(Context context) {
        List<String> paths = new ArrayList<String>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                paths.add(index > 0 ? path.substring(0, index) : path);
            }
        }
        return paths.toArray(new String[paths.size()]);
    }

    public static String getStorageVolumeState(Context context, String path) {
        return Environment.getExternalStorageState(new File(path));
    }

    public static void deleteDownloadFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        if (file.exists() && !file.delete()) {
            Log.d(TAG, "delete failed " + fileName);
        }
    }
}
