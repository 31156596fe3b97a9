package com.obtatec.dataghost.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 与系统版本有关的判断：运行时权限、restorecon。
 */
public class DeviceVersion {

    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 从5.0起SELinux对所有进程强制生效，恢复的应用数据须重设安全上下文
     */
    public static boolean needRestorecon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean needRequestPermissions(Activity activity) {
        return !getDeniedPermissions(activity).isEmpty();
    }

    /**
     * 申请清单中声明、尚未授予的危险权限，结果回到 onRequestPermissionsResult(requestCode)
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        List<String> denied = getDeniedPermissions(activity);
        if (!denied.isEmpty()) {
            activity.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    private static List<String> getDeniedPermissions(Activity activity) {
        List<String> denied = new ArrayList<String>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return denied;
            }
            for (String permission : info.requestedPermissions) {
                if (isDangerous(pm, permission)
                        && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
        }
        return denied;
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            return pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
