/*
 * Wraps the system WifiManager to toggle Wi-Fi, find and remove saved networks, and start or stop
 * a hotspot. Hotspot switching goes through a reflective call to setWifiApEnabled with a config
 * built by createApConfig, and startAp turns Wi-Fi off before that call. One instance is kept per
 * process, and it holds the WifiManager taken from the first Context it was given.
 */
package com.obtatec.dataghost.share.managers;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.util.Logger;

import java.lang.reflect.Method;
import java.util.List;

public class WifiApController {
    /**
     * Security codes for createApConfig; any code other than OPEN and WPA makes it return null.
     */
    public static final int SECURITY_OPEN = 0;
    public static final int SECURITY_WPA = 1;
    public static final int SECURITY_WEP = 2;

    /** tethering state **/
    public static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    /**
     * Extra key of the hotspot state broadcast, carrying one of the WIFI_AP_STATE_* values below.
     */
    public static final String EXTRA_WIFI_AP_STATE = "wifi_state";
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;

    private static final String DEFAULT_AP_ADDRESS = AmiConstants.HOTSPOT_HOST_IP;

    private static WifiApController instance;
    private WifiManager wifiManager;

    private WifiApController(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The Context is used only on the first call; later calls return the existing instance
     * whatever Context they pass.
     */
    public static WifiApController getInstance(Context context) {
        if (instance == null) {
            instance = new WifiApController(context);
        }
        return instance;
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    public void disableWifi() {
        wifiManager.setWifiEnabled(false);
    }

    public void enableWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public void removeConfiguredNetwork(String ssid) {
        WifiConfiguration config = findConfiguredNetwork(ssid);
        if (config != null) {
            wifiManager.removeNetwork(config.networkId);
        }
    }

    public WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list == null) {
            return null;
        }
        // Returns the first match, or null when none matches or the platform returns no list.
        for (WifiConfiguration c : list) {
            // Configured SSIDs are stored wrapped in double quotes, so the bare name is quoted
            // before comparing.
            if (c.SSID.equals("\"" + ssid + "\"")) {
                return c;
            }
        }
        return null;
    }

    /**
     * 创建热点
     * 
     * @param ssid
     *            热点名称
     * @param key
     *            热点密码
     * @param security
     *            热点加密方式
     */
    public boolean startAp(String ssid, String key, int security) {
        // The result is that of the reflective call, false if it throws; an unknown security code
        // yields a null config, which is passed on as it is.
        disableWifi();
        WifiConfiguration apConfig = createApConfig(ssid, key, security);
        return setApEnabled(apConfig, true);
    }

    public WifiConfiguration createApConfig(String ssid, String key, int security) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // The SSID is stored bare here, while saved client networks are matched in quotes by
        // findConfiguredNetwork.
        wifiConfig.SSID = ssid;
        switch (security) {
            case SECURITY_OPEN:
                wifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);
                return wifiConfig;

            case SECURITY_WPA:
                wifiConfig.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                wifiConfig.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                // An empty key leaves preSharedKey unset; a null key throws NullPointerException
                // here.
                if (key.length() != 0) {
                    wifiConfig.preSharedKey = key;
                }
                return wifiConfig;
        }
        return null;
    }

    public void stopAp(String ssid) {
        // A null config with enabled false asks the platform to switch the hotspot off.
        setApEnabled(null, false);
    }

    private boolean setApEnabled(WifiConfiguration config, boolean enabled) {
        boolean success = false;
        try {
            // The method is looked up by name at runtime; a missing method, an access error or an
            // invocation error is logged, and the method returns false.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            // The boxed Boolean result is unboxed, so a null return throws and also lands in the
            // catch.
            success = (Boolean) method.invoke(wifiManager, config, enabled);
        } catch (Exception e) {
            Logger.error("create ap fail, exception=" + e.toString());
        }
        return success;
    }

    /**
     * Returns the fixed host IP constant, not an address read from the device.
     */
    public String getApAddress() {
        return DEFAULT_AP_ADDRESS;
    }
}
