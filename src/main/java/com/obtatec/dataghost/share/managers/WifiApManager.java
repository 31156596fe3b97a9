/*
 * Switches the device's Wi-Fi hotspot on and off and manages saved Wi-Fi networks through one
 * lazily created instance that holds the system WifiManager. createWifiAp turns Wi-Fi off, builds
 * a WifiConfiguration from an SSID, password and security type, then calls setWifiApEnabled on
 * WifiManager by reflection. closeWifiAp calls the same method with a null config and false. Any
 * exception from the reflective call is logged and reported as false. The hotspot address comes
 * from a fixed constant and is not read from a network interface.
 */
package com.obtatec.dataghost.share.managers;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.util.LogUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * AP管理类，用于热点创建、关闭和WIFI开关等功能
 * 
 */
public class WifiApManager {
    /**
     * These are the hotspot state broadcast action, its extra key and the state codes 10 to 14;
     * this class itself never reads them.
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;

    /**
     * These are the security types createWifiConfig understands; any other value makes it return
     * null.
     */
    public static final int TYPE_OPEN = 0;
    public static final int TYPE_WPA = 1;
    public static final int TYPE_WPA2 = 2;

    private static final String AP_IP = AmiConstants.HOTSPOT_HOST_IP;

    /**
     * The instance is created on the first getInstance call and then reused, so later calls ignore
     * their context argument.
     */
    private static WifiApManager mInstance;
    private WifiManager mWifiManager;

    private WifiApManager(Context context) {
        // The WifiManager comes from the context given on the first call only.
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 获取该类的实例
     * @param context 应用程序上下文
     * @return 该类的对象
     */
    public static WifiApManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WifiApManager(context);
        }
        return mInstance;
    }

    /**
     * 检查WIFI的状态
     * @return WIFI是否可用的状态
     */
    public boolean wifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * 关闭WIFI模块
     */
    public void closeWifi() {
        mWifiManager.setWifiEnabled(false);
    }

    /**
     * 重新打开关闭的WIFI
     */
    public void reopenWifi() {
        mWifiManager.setWifiEnabled(true);
    }

    /**
     * 去除原有该ssid的wifi连接
     */
    public void removeNetwork(String ssid) {
        WifiConfiguration config = getNetwork(ssid);
        if (config != null) {
            mWifiManager.removeNetwork(config.networkId);
        }
    }

    /**
     * 获取该ssid的wifi连接
     */
    public WifiConfiguration getNetwork(String ssid) {
        WifiConfiguration existingConfig = null;
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration config : existingConfigs) {
            // Saved networks hold the SSID wrapped in double quotes, so the plain name is quoted
            // before comparing; for example "MyAp" matches a stored "\"MyAp\"". The first match
            // wins.
            if (config.SSID.equals("\"" + ssid + "\"")) {
                existingConfig = config;
                break;
            }
        }
        return existingConfig;
    }

    /**
     * @param ssid 热点SSID
     * @param password 热点密码
     * @param type 热点类型
     * @return 热点是否启动成功
     */
    public boolean createWifiAp(String ssid, String password, int type) {
        // Station Wi-Fi is switched off first and is not switched back on here; reopenWifi has to
        // be called separately to restore it.
        closeWifi();
        
        WifiConfiguration wifiConfig = createWifiConfig(ssid, password, type);
        boolean startedSucc = setWifiApEnabled(wifiConfig, true);
        
        return startedSucc;
    }

    /**
     * 生成热点配置对象
     * @param ssid
     * @param password
     * @param type
     * @return
     */
    public WifiConfiguration createWifiConfig(String ssid, String password, int type) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // The SSID is set without quotes, unlike the quoted form getNetwork compares against.
        wifiConfig.SSID = ssid;

        switch (type) {
            case TYPE_OPEN:
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case TYPE_WPA:
            case TYPE_WPA2:
                // Type 1 selects WPA_PSK and type 2 selects WPA2_PSK.
                wifiConfig.allowedKeyManagement.set(type == TYPE_WPA
                        ? WifiConfiguration.KeyMgmt.WPA_PSK : WifiConfiguration.KeyMgmt.WPA2_PSK);
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                // An empty password leaves preSharedKey unset; a null password throws
                // NullPointerException here.
                if (password.length() != 0) {
                    wifiConfig.preSharedKey = password;
                }
                break;
            default:
                // Unknown types give a null config, which is still passed on to
                // setWifiApEnabled.
                wifiConfig = null;
                break;
        }

        return wifiConfig;
    }

    /**
     * 关闭热点
     * @param ssid
     */
    public void closeWifiAp(String ssid) {
        // The hotspot is turned off by passing a null configuration together with enabled set to
        // false.
        setWifiApEnabled(null, false);
    }

    /**
     * 开启或关闭个人热点
     * @param wifiConfig 热点配置对象
     * @param enabled 是否启动
     */
    private boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        boolean ret = false;
        try {
            // The method is looked up on the runtime WifiManager class. If it is absent or the
            // call throws, the catch below logs the error and false is returned.
            Method method = mWifiManager.getClass()
                    .getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // The Boolean result is unboxed; it is what createWifiAp returns as success.
            ret = (Boolean) method.invoke(mWifiManager, wifiConfig, enabled);
        } catch (Exception e) {
            LogUtil.e("create ap fail, exception=" + e.toString());
        }
        return ret;

    }

    /**
     * 获取本地热点IP
     * @return
     */
    public String getLocalHostAddress() {
        // The address is the fixed AmiConstants value, whatever the hotspot actually assigned.
        return AP_IP;
    }
}
