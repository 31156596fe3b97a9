package com.obtatec.dataghost.util;

import android.os.Build;

import com.obtatec.dataghost.exchange.mgr.DataGhostStatusManager;
import com.obtatec.dataghost.sdk.transfer.HotspotController;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 设备信息与设备相关的开关，多数交给 DataGhostUtil / HotspotController 完成。
 */
public class DeviceUtil {

    /** 热点名中设备标识之后的后缀 */
    public static String nameSuffix = "";

    private static volatile String mac;

    public static String getDeviceName() {
        return DataGhostUtil.getDeviceName();
    }

    public static long getVersionCode() {
        return DataGhostUtil.getVersionCode();
    }

    public static String getVersionName() {
        return DataGhostUtil.getVersionName();
    }

    /**
     * "包名:版本名"
     */
    public static String getPackageVersionInfo(String packageName) {
        return DataGhostUtil.getVersionByPacageName(packageName);
    }

    /**
     * 热点名中的设备标识：IMEI末两位，没有IMEI时为保存的两位随机数
     */
    public static String getDeviceId() {
        return DataGhostUtil.getImeiLastTwoDigits();
    }

    /**
     * WLAN网卡的MAC地址，第一次取到后缓存；取不到时为null
     */
    public static String getMac() {
        if (mac == null) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] address = ni.getHardwareAddress();
                    if (!"wlan0".equalsIgnoreCase(ni.getName()) || address == null) {
                        continue;
                    }
                    StringBuilder builder = new StringBuilder();
                    for (byte b : address) {
                        builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                    }
                    mac = builder.toString();
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return mac;
    }

    /**
     * 高通平台（金立）
     */
    public static boolean getGioneePlatformFlag() {
        return Build.HARDWARE.toLowerCase(Locale.ROOT).startsWith("qcom");
    }

    /**
     * MTK平台
     */
    public static boolean getMtkPlatformFlag() {
        return Build.HARDWARE.toLowerCase(Locale.ROOT).startsWith("mt");
    }

    public static boolean isHotspotSupported() {
        return HotspotController.isApStateUsable();
    }

    public static boolean isHotspotEnabled() {
        return HotspotController.isHotspotEnabled();
    }

    public static boolean setHotspotEnabled(boolean enabled) {
        return HotspotController.setHotspotEnabled(HotspotController.getWifiApConfiguration(), enabled);
    }

    public static boolean isLocationSwitchRequired() {
        return DataGhostUtil.isNeedOpenLocation();
    }

    public static boolean openLocationSwitch() {
        return DataGhostUtil.openLocation();
    }

    /**
     * 没有进行中的换机时，不保留上次的换机环境
     */
    public static boolean needsEnvReset() {
        return DataGhostStatusManager.getInstance().getStatus() == DataGhostStatusManager.DataGhostStatus.Nil;
    }

    /**
     * 系统自带权限提示框时，不再显示私密空间的进入提示
     */
    public static boolean skipsPrivatePrompt() {
        return DataGhostUtil.isSupportSysPermDialog();
    }

    /**
     * 跳到其他应用（加密空间）时标记，这次切到后台不发通知
     */
    public static void setSkipBackground(boolean skip) {
        DataGhostUtil.setFromOtherApp(skip);
    }

    public static boolean isSkipBackground() {
        return DataGhostUtil.isFromOtherApp();
    }

    public static void setEncryptSpaceMode(boolean value) {
        setSkipBackground(value);
    }

    public static void setJumpToEncryptspace(boolean value) {
        setSkipBackground(value);
    }

    public static void setPrivateVerifying(boolean value) {
        setSkipBackground(value);
    }
}
