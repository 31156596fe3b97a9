/*
 * Turns this device's Wi-Fi hotspot on and off, reads its state and configuration, and tells
 * whether a hotspot name belongs to the clone transfer. It also works out the server IP and port a
 * connecting phone should use. One WifiManager, fetched once when the class loads, backs every
 * method. Hotspot calls are made by reflection on the WifiManager's runtime class, and lookup or
 * call failures are logged and turned into -100, null or false rather than thrown. The state and
 * config readers feed the name checks in isCloneSsid, which the enable, disable and alias methods
 * build on.
 */
package com.obtatec.dataghost.sdk.transfer;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiConfiguration.Protocol;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.env.DataGhostEnv;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 无线热点的开启、关闭及状态查询
 */
public class HotspotController {
    /**
     * Only receivers holding this permission get the launch-hotspot broadcast sent by
     * sendHotspotLaunchBroadcast.
     */
    private static final String PERMISSION_BROADCAST_RECEIVE = "com.obtatec.amiclone.permission.BROADCAST_RECEIVE";
    private static final String ACTION_LAUNCH_HOTSPOT = "amiclone.launch.hotspot";
    private static WifiManager wifiManager;
    public static final int SECURITY_OPEN = 0;
    public static final int SECURITY_WPA_PSK = 1;
    static {
        // Runs on first use of the class, so AmiEnv must already hold a Context by then or class
        // loading fails.
        wifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
    }
    public static boolean isApStateUsable() {
        // -100 is what getWifiApState returns when the reflective call fails, so both a failed
        // read and an unknown state count as unusable.
        if (getWifiApState() == -100 || getWifiApState() == WifiManager.WIFI_STATE_UNKNOWN) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 判断是否存在启用中的克隆热点
     */
    public static boolean isCloneHotspotEnabled() {
        WifiConfiguration config = HotspotController.getWifiApConfiguration();
        int state = HotspotController.getWifiApState();
        // Either the Wi-Fi enabled constant or the AP enabled constant is accepted as "on"; a
        // missing configuration yields false.
        if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_AP_STATE_ENABLED) {
            return config != null && isCloneSsid(config.SSID);
        }
        return false;
    }
    /**
     * 获取热点的ssid,去除前缀部分
     */
    public static String getSsidWithoutPrefix() {
        String ssidWithoutPrefix = "";
        WifiConfiguration config = HotspotController.getWifiApConfiguration();
        int state = HotspotController.getWifiApState();
        // Unlike the other checks, only WIFI_AP_STATE_ENABLED counts here; in every other case the
        // result stays the empty string.
        if (state == WifiManager.WIFI_AP_STATE_ENABLED && config != null && config.SSID != null) {
            String ssid = config.SSID;
            String ssidPrefix = "";
            // With a name prefix of X_, the SSID X_abc gives abc, and the quoted SSID "X_abc"
            // loses its opening quote and prefix here and its closing quote below, also giving
            // abc.
            if (ssid.startsWith(AmiEnv.getNamePrefix())) {
                ssidPrefix = AmiEnv.getNamePrefix();
            } else if (ssid.startsWith("\"" + AmiEnv.getNamePrefix())) {
                ssidPrefix = "\"" + AmiEnv.getNamePrefix();
                // The length check keeps the closing-quote trim from cutting into the prefix
                // itself.
                if (ssid.endsWith("\"") && ssid.length() > ssidPrefix.length()) {
                    ssid = ssid.substring(0, ssid.length() - 1);
                }
            }
            // When neither form of the prefix matches, ssidPrefix stays empty and the whole SSID
            // is returned unchanged.
            ssidWithoutPrefix = ssid.substring(ssidPrefix.length(), ssid.length());

        }
        return ssidWithoutPrefix;
    }
    public static boolean isHotspotEnabled() {
        int state = HotspotController.getWifiApState();
        if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_AP_STATE_ENABLED) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean isForeignHotspotEnabled() {
        WifiConfiguration config = HotspotController.getWifiApConfiguration();
        int state = HotspotController.getWifiApState();
        if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_AP_STATE_ENABLED) {
            // The reverse of isCloneSsid: an enabled hotspot whose name does not match any clone
            // pattern; a null config yields false.
            return config != null && !isCloneSsid(config.SSID);
        } else {
            return false;
        }
    }
    // 判断是否为换机热点名称的入口方法
    /**
     * 1.判断是否存在默认前缀
     *2.如果来自私密空间，则判断是否存在对应的私密热点名称前缀
     *3.否则判断是否存在普通热点名称
     */
    public static boolean isCloneSsid(String apSsid) {
        // The default prefix wins whatever space the app runs in; only names without it fall
        // through to the legacy pattern lists.
        if (hasDefaultPrefixSsid(apSsid)) {
            return true;
        }
        if (DataGhostEnv.isFromPrivateSpace()) {
            return isLegacyPrivateSsid(apSsid);
        }
        return isLegacyAmiSsid(apSsid);
    }
    // 判断是否存在默认前缀
    private static boolean hasDefaultPrefixSsid(String ssid) {
        if (ssid == null) {
            return false;
        }
        if (ssid.startsWith(AmiEnv.getNamePrefix())) {
            return true;
        } else if (ssid.startsWith("\"" + AmiEnv.getNamePrefix())) {
            return true;
        } else {
            return false;
        }
    }
    // 判断是否为普通热点名称
    public static boolean isLegacyAmiSsid(String ssid) {
        if (ssid == null) {
            return false;
        }
        // Each legacy prefix is checked both bare and with a leading quote, so null or any other
        // name returns false.
        if (ssid.startsWith("Ami换机_") || ssid.startsWith("\"Ami换机_")) {
            return true;
        } else if (ssid.startsWith("AmiClone_") || ssid.startsWith("\"AmiClone_")) {
            return true;
        } else {
            return false;
        }
    }
    // 判断是否为私密热点名称
    public static boolean isLegacyPrivateSsid(String ssid) {
        if (ssid == null) {
            return false;
        }
        if (ssid.startsWith("私密换机_") || ssid.startsWith("\"私密换机_")) {
            return true;
        } else if (ssid.startsWith("PrivateClone_") || ssid.startsWith("\"PrivateClone_")) {
            return true;
        } else if (ssid.startsWith("Pri_") || ssid.startsWith("\"Pri_")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Treats two SSIDs as equal when one is the other wrapped in double quotes, e.g. abc and
     * "abc"; null on either side is never equal.
     */
    public static boolean isSsidEqual(String str1, String str2) {
        if (str1 == null || str2 == null) {
            return false;
        }
        if (str1.equals(str2)) {
            return true;
        }
        if (("\"" + str1 + "\"").equals(str2)) {
            return true;
        }
        if (("\"" + str2 + "\"").equals(str1)) {
            return true;
        }
        return false;
    }
    public static boolean enableWpaHotspot(String ssid, String pwd) {
        // SECURITY_WPA_PSK is 1, the same bit index as KeyMgmt.WPA_PSK, which buildConfiguration
        // relies on.
        WifiConfiguration config = buildConfiguration(ssid, pwd, SECURITY_WPA_PSK);
        return setHotspotEnabled(config, true);
    }
    public static boolean enableOpenHotspot(String ssid) {
        WifiConfiguration config = buildConfiguration(ssid, "", SECURITY_OPEN);
        return setHotspotEnabled(config, true);
    }

    /**
     * Stores the config as the AP configuration, then asks ConnectivityManager to start Wi-Fi
     * tethering with the provisioning UI allowed; true is returned at once and the outcome only
     * reaches TetheringCallback's logs.
     */
    public static boolean startTetheringWithConfig(WifiConfiguration config) {
        ConnectivityManager cm = (ConnectivityManager)AmiEnv.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifiManager.setWifiApConfiguration(config);
        cm.startTethering(ConnectivityManager.TETHERING_WIFI, true, new TetheringCallback(), null);
        return true;
    }
    public static boolean disableHotspot() {
        // A null configuration is passed because turning the hotspot off needs none.
        return setHotspotEnabled(null, false);
    }
    @Deprecated
    private static WifiConfiguration buildLegacyConfiguration(String ssid, String pwd) {
        WifiConfiguration ap = new WifiConfiguration();
        ap.allowedAuthAlgorithms.clear();
        ap.allowedGroupCiphers.clear();
        ap.allowedKeyManagement.clear();
        ap.allowedPairwiseCiphers.clear();
        ap.allowedProtocols.clear();
        ap.SSID = ssid;
        ap.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
        ap.allowedGroupCiphers.set(GroupCipher.CCMP);
        ap.allowedGroupCiphers.set(GroupCipher.TKIP);
        ap.allowedGroupCiphers.set(GroupCipher.WEP40);
        ap.allowedGroupCiphers.set(GroupCipher.WEP104);
        ap.allowedKeyManagement.set(KeyMgmt.NONE);
        ap.wepTxKeyIndex = 0;
        ap.preSharedKey = pwd;
        ap.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
        ap.allowedProtocols.set(Protocol.RSN);
        ap.allowedProtocols.set(Protocol.WPA);
        ap.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
        ap.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
        ap.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
        return ap;
    }
    private static WifiConfiguration buildConfiguration(
            String ssid, String pwd, int secuType) {
        WifiConfiguration ap = new WifiConfiguration();
        ap.SSID = ssid;
        // secuType is used directly as the KeyMgmt bit index: 0 is KeyMgmt.NONE for an open
        // hotspot and 1 is KeyMgmt.WPA_PSK.
        ap.allowedKeyManagement.set(secuType);
        if (secuType != SECURITY_OPEN) {
            ap.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
            // An empty or null password leaves preSharedKey unset.
            if (!TextUtils.isEmpty(pwd)) {
                ap.preSharedKey = pwd;
            }
        }
        // When the platform class has the extra mWifiApProfile field, the same settings must also
        // be copied into that nested profile.
        if (hasWifiApProfileField()) {
            Logger.info("此手机为htc手机");
            try {
                return applyHtcProfile(ap, secuType);
            } catch (Exception e) {
                Logger.e(e);
                return ap;
            }
        }
        return ap;
    }
    private static boolean hasWifiApProfileField() {
        boolean hasField = true;
        Field field = null;
        try {
            // getDeclaredField throws instead of returning null, so field stays null exactly when
            // the exception path is taken.
            field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
        } catch (NoSuchFieldException e) {
            Logger.warn("类WifiConfiguration无成员变量:mWifiApProfile");
        }
        if (field == null) {
            hasField = false;
        }
        return hasField;
    }
    private static WifiConfiguration applyHtcProfile(WifiConfiguration ap, int secuType) throws Exception {
        try {
            Field wifiApProfileField = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            wifiApProfileField.setAccessible(true);
            Object wifiApProfileValue = wifiApProfileField.get(ap);
            wifiApProfileField.setAccessible(false);
            // The nested profile may be null in a fresh configuration; then nothing is copied and
            // ap is returned as built.
            if (null != wifiApProfileValue) {
                Field field = wifiApProfileValue.getClass().getDeclaredField("SSID");
                field.setAccessible(true);
                field.set(wifiApProfileValue, ap.SSID);
                field.setAccessible(false);

                field = wifiApProfileValue.getClass().getDeclaredField("BSSID");
                field.setAccessible(true);
                field.set(wifiApProfileValue, ap.BSSID);
                field.setAccessible(false);

                field = wifiApProfileValue.getClass().getDeclaredField("secureType");
                field.setAccessible(true);
                // The profile wants a text security type, so the KeyMgmt index is turned into a
                // name by secureTypeName.
                field.set(wifiApProfileValue, secureTypeName(secuType));
                field.setAccessible(false);

                field = wifiApProfileValue.getClass().getDeclaredField("key");
                field.setAccessible(true);
                field.set(wifiApProfileValue, ap.preSharedKey);
                field.setAccessible(false);

                Field dhcpEnableField = wifiApProfileValue.getClass().getDeclaredField("dhcpEnable");
                dhcpEnableField.setAccessible(true);
                // Sets dhcpEnable to 1 so the profile's DHCP setting is switched on for the
                // hotspot.
                dhcpEnableField.setInt(wifiApProfileValue, 1);
                dhcpEnableField.setAccessible(false);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return ap;
    }
    private static String secureTypeName(int securityType) {
        // Maps a KeyMgmt index to a profile security name; e.g. 1 gives wpa-psk, 3 gives wep, and
        // 0 or any other unlisted value gives open.
        switch (securityType) {
        case WifiConfiguration.KeyMgmt.WPA_PSK:
            return "wpa-psk";
        case WifiConfiguration.KeyMgmt.WPA2_PSK:
            return "wpa2-psk";
        case 3:
            return "wep";
        default:
            return "open";
        }
    }

    public static boolean setHotspotEnabled(WifiConfiguration config, boolean enabled) {
        try {
            Class<?>[] paramTypes = { WifiConfiguration.class, boolean.class };
            Object[] params = { config, enabled };
            // The method is looked up by name at runtime; if the lookup or the call fails, the
            // failure is logged and false is returned.
            Method methodSetWifiApEn = wifiManager.getClass().getMethod("setWifiApEnabled", paramTypes);
            methodSetWifiApEn.invoke(wifiManager, params);
            // true only means the call went through without an exception, not that the hotspot has
            // reached the requested state.
            return true;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }
    private static int getWifiApState() {
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            // The boxed Integer from invoke is unboxed; any failure, including a missing method,
            // falls through to -100.
            return (int) (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            Logger.e(e);
        }
        return -100;
    }

    public static WifiConfiguration getWifiApConfiguration() {
        try {
            // getDeclaredMethod only finds methods declared on the runtime class itself; on
            // failure null is returned and every caller checks for it.
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }
    public static boolean setHotspotConfiguration(WifiConfiguration apConfig) {
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("setWifiApConfiguration",WifiConfiguration.class);
            // The platform's boolean result is passed back; a failed lookup or call gives false.
            return (Boolean) method.invoke(wifiManager, apConfig);
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }
    public static String getHotspotGatewayIp() {
        return AmiConstants.HOTSPOT_HOST_IP;
    }
    /**
     * 获取服务端的IP及端口
     * WIFI开启且能从DHCP信息中取得服务器IP时使用该IP,
     * 否则使用热点默认网关地址,端口固定为7016
     */
    public static AmiUserInfo getHotspotServerInfo() {
        AmiUserInfo connectInfo = new AmiUserInfo();
        // The DHCP server of the joined network is preferred; if the formatted address is empty,
        // or Wi-Fi is off, the fixed gateway IP is used.
        if (wifiManager.isWifiEnabled()) {
            //获取DHCP服务器的IP
            String ip = WifiHelper.formatIpAddress(wifiManager.getDhcpInfo().serverAddress);
            Logger.info("server ip from dhcp info = " + ip);
            if (!TextUtils.isEmpty(ip)) {
                connectInfo.setIp(ip);
                connectInfo.setPort(AmiConstants.PORT_MAIN);
                return connectInfo;
            }
        }
        connectInfo.setIp(getHotspotGatewayIp());
        connectInfo.setPort(AmiConstants.PORT_MAIN);
        return connectInfo;
    }
    public static void disableWifi() {
        wifiManager.setWifiEnabled(false);
    }

    /** 客户端连接的服务端（热点所在手机）的IP及端口 */
    public static AmiUserInfo getConnectedUser() {
        return getHotspotServerInfo();
    }

    public static AmiUserInfo getInitialRemoteInfo() {
        return getHotspotServerInfo();
    }

    /**
     * The alias methods below only forward to isCloneSsid, isWifiApActive, getSsidWithoutPrefix or
     * getHotspotServerInfo and add no checks of their own.
     */
    public static boolean isDataGhostSsid(String ssid) {
        return isCloneSsid(ssid);
    }

    public static boolean isHostSsid(String ssid) {
        return isCloneSsid(ssid);
    }

    public static boolean isApEnabled() {
        return isWifiApActive();
    }

    public static boolean isWifiApEnabled() {
        return isWifiApActive();
    }

    /** The running hotspot's name as scanning phones show it, without the prefix. */
    public static String getApName() {
        return getSsidWithoutPrefix();
    }

    public static boolean hasApName() {
        // False whenever the hotspot is not AP-enabled, since getSsidWithoutPrefix then returns
        // the empty string.
        return !TextUtils.isEmpty(getApName());
    }

    /** A hotspot of another app is closed so that this app's hotspot can be created. */
    public static void initHotspot() {
        // A clone hotspot that is already running is left on; only a hotspot with another name is
        // turned off.
        if (isForeignHotspotEnabled()) {
            disableHotspot();
        }
    }

    /** As before creating the transfer hotspot, a peer app is told to launch its hotspot first. */
    public static void prepareHotspot() {
        sendHotspotLaunchBroadcast();
    }

    public static boolean startHotspot(String ssid) {
        return enableOpenHotspot(ssid);
    }

    /** True while a hotspot with this SSID is on. */
    public static boolean isCurrentSsid(String ssid) {
        WifiConfiguration config = getWifiApConfiguration();
        // Matches the name both bare and quoted through isSsidEqual.
        return isHotspotEnabled() && config != null && isSsidEqual(config.SSID, ssid);
    }
    public static boolean isWifiApActive() {
        // Unlike the state and config readers, this calls WifiManager directly rather than by
        // reflection.
        return wifiManager.isWifiApEnabled();
    }
    public static void sendHotspotLaunchBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ACTION_LAUNCH_HOTSPOT);
        // Lets the broadcast also reach receivers in apps that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        DataGhostApp.getInstance().sendBroadcast(intent, PERMISSION_BROADCAST_RECEIVE);
    }
}
