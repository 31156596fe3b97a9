/*
 * Static helpers for device identity, app version lookup, free storage space, the system location
 * mode, a process-wide flag and a system property check. Identity, version and location helpers
 * all go through the application context from DataGhostApp. The location helpers read and write
 * Settings.Secure.LOCATION_MODE, and isNeedOpenLocation combines a fixed build gate with the
 * current mode.
 */
package com.obtatec.dataghost.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obtatec.dataghost.env.DataGhostApp;

public class DataGhostUtil {

    public static final String encryptspace = "encryptspace";
    /**
     * Process-wide flag changed only through setFromOtherApp; it is not persisted, so it starts as
     * false in each new process.
     */
    private static boolean isFromOtherApp = false;

    /*
     * 获得设备名称（型号-IMEI末两位）
     */
    public static String getDeviceName() {
        String name = Build.MODEL;
        if (name == null) {
            name = "Phone";
        }
        String imei = getImei();
        // A missing IMEI or one under 10 characters becomes the literal "IMEI"; for example, model
        // "X1" with an IMEI ending in "47" gives "X1-47".
        if (imei != null && imei.length() >= 10) {
            imei = imei.substring(imei.length() - 2, imei.length());
        } else {
            imei = "IMEI";
        }

        return name + "-" + imei;
    }
    
    /**
     * Returns the last two digits of the IMEI, or a stored random two-digit value
     */
    public static String getImeiLastTwoDigits() {
        String deviceID = getImei();
        if (deviceID != null && deviceID.length() >= 10) {
            deviceID = deviceID.substring(deviceID.length() - 2, deviceID.length());
        } else {
            // generate a random 2 digits number to store and return.
            String tempImei = DataGhostApp.getGlobalSp().getString("ap_imei_random", null);
            if (tempImei != null) {
                deviceID = tempImei;
            } else {
                String currentTimeStr = String.valueOf(System.currentTimeMillis());
                // Takes the last two digits of the current millisecond time; for example,
                // 1700000000123 gives "23", which always falls between "00" and "99".
                deviceID = currentTimeStr.substring(currentTimeStr.length() - 2, currentTimeStr.length());
                DataGhostApp.getGlobalSp().edit().putString("ap_imei_random", deviceID).apply();
            }
        }
        return deviceID;
    }

    /*
     * 获得设备的IMEI
     */
    public static String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) DataGhostApp.getConext().getSystemService(
                Context.TELEPHONY_SERVICE);
        // May be null. The callers above treat null, or a value shorter than 10 characters, as
        // unusable.
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

    /*
     * 获得版本号
     */
    public static long getVersionCode() {
        // Stays 0 if the lookup of this app's own package fails.
        long versionCode = 0;
        try {
            PackageInfo info;
            info = DataGhostApp
                    .getConext()
                    .getPackageManager()
                    .getPackageInfo(DataGhostApp.getConext().getPackageName(),
                            0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return versionCode;
    }

    /*
     * 获得版本名
     */
    public static String getVersionName() {
        String versionName = "";
        try {
            PackageInfo info = DataGhostApp
                    .getConext()
                    .getPackageManager()
                    .getPackageInfo(DataGhostApp.getConext().getPackageName(),
                            0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return versionName;
    }

    public static String getVersionByPacageName(String pkg) {
        String info = "";
        try {
            PackageInfo packageInfo = DataGhostApp.getConext()
                    .getPackageManager().getPackageInfo(pkg, 0);
            String version = packageInfo.versionName;
            // Yields "pkg:versionName", or "pkg:error" on any failure, including an unknown
            // package name.
            info = pkg + ":" + version;
        } catch (Exception e) {
            LogUtil.e(e);
            info = pkg + ":" + "error";
        }
        return info;
    }
    
    /**
     * 获得sd卡的可用容量
     */
    public static long getSDAvailableSize(String path) {
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Free bytes are the block size times the available block count, computed as long; for
        // example, 4096-byte blocks with 1000 free give 4096000.
        return blockSize * availableBlocks;
    }

    public static boolean isBuildSysNeedRequiredLocation() {
        // Always true, so isNeedOpenLocation reduces to whether the location mode is currently
        // off.
        return true;
    }

    /**
     * 是否需要用户开启位置信息
     */
    public static boolean isNeedOpenLocation() {
        return (isBuildSysNeedRequiredLocation() && !getLocationStatus());
    }

    /**
     * 开启位置信息
     */
    public static boolean openLocation() {
        return setLocationStatus(true);
    }

    /**
     * 获得位置信息的开启状态
     */
    public static boolean getLocationStatus() {
        try {
            int code = Settings.Secure.getInt(DataGhostApp.getConext()
                    .getContentResolver(), Settings.Secure.LOCATION_MODE);
            // Any mode other than off counts as enabled; a read failure falls through to false.
            if (code != Settings.Secure.LOCATION_MODE_OFF) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }

    /**
     * 设置位置信息的开启状态
     */
    public static boolean setLocationStatus(boolean open) {
        boolean isSuccess = false;
        try {
            if (open) {
                // Enabling always writes high accuracy rather than restoring an earlier mode.
                Settings.Secure
                        .putInt(DataGhostApp.getConext().getContentResolver(),
                                Settings.Secure.LOCATION_MODE,
                                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
            } else {
                Settings.Secure
                        .putInt(DataGhostApp.getConext().getContentResolver(),
                                Settings.Secure.LOCATION_MODE,
                                Settings.Secure.LOCATION_MODE_OFF);
            }
            // Reached only if putInt did not throw. Writing secure settings needs the
            // WRITE_SECURE_SETTINGS permission, and without it the exception is logged and false
            // is returned.
            isSuccess = true;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        LogUtil.i("isSuccess=" + isSuccess);
        return isSuccess;
    }
    
    public static boolean isFromOtherApp() {
        return isFromOtherApp;
    }

    public static void setFromOtherApp(boolean value) {
        DataGhostUtil.isFromOtherApp = value;
    }
    
    public static boolean isSupportSysPermDialog() {
        boolean result = true;
        try {
            String is_support_sys_perm_alert = SystemProperties.get("ro.gn.sys_perm_alert.support");
            LogUtil.d("系统弹框属性为" + is_support_sys_perm_alert);
            // Only the exact value "yes" turns support on; an empty or different value, or any
            // exception, gives false.
            if (is_support_sys_perm_alert != null && is_support_sys_perm_alert.equals("yes")) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            LogUtil.e(e);
        }
        return result;
    }
}
