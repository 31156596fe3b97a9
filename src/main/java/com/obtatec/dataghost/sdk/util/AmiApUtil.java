/*
 * Controls the device's Wi-Fi hotspot through WifiManager, mostly by reflection on hotspot methods
 * that the public API does not expose. The state queries read the hotspot state and configuration,
 * then compare the hotspot SSID with the AmiEnv name prefix to tell this SDK's hotspot apart from
 * anyone else's. Creating a hotspot builds a WifiConfiguration, copies it into a vendor profile
 * field when the device has one, and hands it to setApEnabled; closing passes null with false.
 * getAPUserInfo picks the host address a client should connect to, taken from DHCP when Wi-Fi is
 * on and from a fixed constant otherwise.
 */
package com.obtatec.dataghost.sdk.util;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AmiApUtil {

    /**
     * Resolved once when the class loads, so AmiEnv must already hold a context at that point.
     * Every method below shares this manager.
     */
    private static WifiManager mWifiManager = (WifiManager) (AmiEnv.getContext()
                                                    .getSystemService(Context.WIFI_SERVICE));

    public static boolean isSupportAP() {
        // Reports unsupported only when the state can't be read (-100) or reads as unknown. Any
        // other state, disabled included, counts as supported.
        return getAPState() == -100 || getAPState() == WifiManager.WIFI_STATE_UNKNOWN ? false
                : true;
    }
    
    public static boolean isAPCreatedByAmi() {
        WifiConfiguration wifiConfig = getAPConfiguration();
        int wifiState = getAPState();
        // Both the client-side enabled constant and the hotspot enabled constant count as the
        // hotspot being up. The SSID test then decides whether the hotspot belongs to this SDK.
        return (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_AP_STATE_ENABLED)
                && wifiConfig != null && isAmiAP(wifiConfig.SSID);
    }

    public static boolean isAPCreated() {
        int wifiState = getAPState();
        return (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_AP_STATE_ENABLED);
    }

    public static boolean isAPCreatedByOther() {
        WifiConfiguration wifiConfig = getAPConfiguration();
        int wifiState = getAPState();
        // A readable configuration is required here too, so an enabled hotspot whose configuration
        // can't be read counts as neither this SDK's nor another's.
        return (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_AP_STATE_ENABLED)
                && wifiConfig != null && !isAmiAP(wifiConfig.SSID);
    }

    public static boolean isAmiAP(String ssid) {
        // SSIDs may arrive wrapped in double quotes, so both the bare prefix and a quote followed
        // by the prefix match. With prefix P, both Pabc and "Pabc" count.
        return (ssid != null) && (ssid.startsWith(AmiEnv.getNamePrefix()) 
                || ssid.startsWith("\"" + AmiEnv.getNamePrefix()));
    }

    public static boolean isSameSid(String oneSsid, String theOtherSsid) {
        if (oneSsid == null || theOtherSsid == null) {
            return false;
        }
        if (oneSsid.equals(theOtherSsid)) {
            return true;
        }
        // The two SSIDs match when they are equal apart from one added pair of quotes. abc and
        // "abc" match in either order, but abc and ""abc"" do not, because only one pair is added.
        if (("\"" + oneSsid + "\"").equals(theOtherSsid)
                || ("\"" + theOtherSsid + "\"").equals(oneSsid)) {
            return true;
        }
        return false;
    }

    /**
     * These values double as WifiConfiguration.KeyMgmt bit indexes in createWifiConfig: 0 is
     * KeyMgmt.NONE and 1 is KeyMgmt.WPA_PSK.
     */
    public static final int TYPE_OPEN = 0;
    public static final int TYPE_WPA = 1;

    public static boolean createAP(String ssid, String password) {
        WifiConfiguration wifiConfig = createWifiConfig(ssid, password, TYPE_WPA);
        // Returns setApEnabled's result, which reports only whether the reflective call threw.
        return setApEnabled(wifiConfig, true);
    }
    
    public static boolean createOpenAp(String ssid) {
        // The empty password has no effect, because open configs never receive a pre-shared key.
        WifiConfiguration wifiConfig = createWifiConfig(ssid, "", TYPE_OPEN);
        return setApEnabled(wifiConfig, true);
    }

    public static boolean closeAP() {
        // A null configuration with false asks the platform to stop the hotspot.
        return setApEnabled(null, false);
    }

    @SuppressWarnings({ "unused" })
    @Deprecated
    private static WifiConfiguration createWifiConfiguration(String ssid, String pass) {
        WifiConfiguration dhcpConfiguration = new WifiConfiguration();
        dhcpConfiguration.allowedAuthAlgorithms.clear();
        dhcpConfiguration.allowedGroupCiphers.clear();
        dhcpConfiguration.allowedKeyManagement.clear();
        dhcpConfiguration.allowedPairwiseCiphers.clear();
        dhcpConfiguration.allowedProtocols.clear();
        dhcpConfiguration.SSID = ssid;
        dhcpConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        dhcpConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        dhcpConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        dhcpConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        dhcpConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        dhcpConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        dhcpConfiguration.wepTxKeyIndex = 0;
        dhcpConfiguration.preSharedKey = pass;
        dhcpConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        dhcpConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        dhcpConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        dhcpConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        dhcpConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        dhcpConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        return dhcpConfiguration;
    }

    private static WifiConfiguration createWifiConfig(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        // type is used as the key-management bit, so TYPE_WPA selects WPA_PSK and TYPE_OPEN
        // selects NONE.
        config.allowedKeyManagement.set(type);
        if (type != TYPE_OPEN) {
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            // An empty or null password leaves preSharedKey unset rather than storing an empty
            // key.
            if (!TextUtils.isEmpty(password)) {
                config.preSharedKey = password;
            }
        }
        // When WifiConfiguration carries mWifiApProfile, the same settings are also copied into
        // that nested profile object. If that copy fails, the error is logged and the config built
        // above is still returned.
        if (isHtc()) {
            LogUtil.d("此手机为htc手机");
            try {
                config = getHtcWifiApConfiguration(config, type);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return config;
    }
    
    private static boolean isHtc() {
        Field field = null;
        try {
            // Detection rests only on whether this field exists, and each call on a device without
            // it logs a warning.
            field = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
        } catch (NoSuchFieldException e) {
            LogUtil.w("类WifiConfiguration无成员变量:mWifiApProfile");
        }
        return field == null ? false : true;
    }

    private static WifiConfiguration getHtcWifiApConfiguration(
            WifiConfiguration mWifiConfiguration, int type) throws Exception {
        try {
            Field fieldWifiApProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
            fieldWifiApProfile.setAccessible(true);
            Object profile = fieldWifiApProfile.get(mWifiConfiguration);
            fieldWifiApProfile.setAccessible(false);
            // A null profile leaves everything untouched. The writes run in the order SSID, BSSID,
            // secureType, key, dhcpEnable. A missing field stops the remaining writes, but the
            // earlier ones stay, and the exception is logged instead of being thrown.
            if (profile != null) {
                Field fieldSSID = profile.getClass().getDeclaredField("SSID");
                fieldSSID.setAccessible(true);
                fieldSSID.set(profile, mWifiConfiguration.SSID);
                fieldSSID.setAccessible(false);
                
                Field fieldBSSID = profile.getClass().getDeclaredField("BSSID");
                fieldBSSID.setAccessible(true);
                fieldBSSID.set(profile, mWifiConfiguration.BSSID);
                fieldBSSID.setAccessible(false);
                
                Field fieldSecuretype = profile.getClass().getDeclaredField("secureType");
                fieldSecuretype.setAccessible(true);
                // The profile stores a string rather than the int type, so the type is translated
                // first; for example, TYPE_WPA (1) becomes wpa-psk.
                String secureType = getSecureType(type);
                fieldSecuretype.set(profile, secureType);
                fieldSecuretype.setAccessible(false);
                
                Field fieldKey = profile.getClass().getDeclaredField("key");
                fieldKey.setAccessible(true);
                fieldKey.set(profile, mWifiConfiguration.preSharedKey);
                fieldKey.setAccessible(false);
                
                Field field = profile.getClass().getDeclaredField("dhcpEnable");
                field.setAccessible(true);
                field.setInt(profile, 1);
                field.setAccessible(false);
            } 
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return mWifiConfiguration;
    }

    private static String getSecureType(int mode) {
        switch (mode) {
            case WifiConfiguration.KeyMgmt.NONE:
                return "open";
            case 3:
                return "wep";
            case WifiConfiguration.KeyMgmt.WPA_PSK:
                return "wpa-psk";
            case WifiConfiguration.KeyMgmt.WPA2_PSK:
                return "wpa2-psk";
            // WPA_EAP and any unlisted mode fall through to open.
            case WifiConfiguration.KeyMgmt.WPA_EAP:
                break;
            default:
                break;
        }
        return "open";
    }

    public static boolean setApEnabled(WifiConfiguration wifiConfiguration, boolean enabled) {
        boolean result = true;
        try {
            // The parameter types must match the platform signature exactly, with boolean as the
            // primitive, or getMethod throws and the result becomes false.
            Class<?>[] paramTypes = new Class[] { WifiConfiguration.class, boolean.class };
            Object[] arg = new Object[] { wifiConfiguration, enabled };
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", paramTypes);
            // The platform method's own return value is discarded, so true means only that no
            // exception was thrown.
            method.invoke(mWifiManager, arg);
        } catch (Exception e) {
            LogUtil.e(e);
            result = false;
        }
        return result;
    }

    private static int getAPState() {
        int state = -100;
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApState");
            state = (Integer) method.invoke(mWifiManager);
        } catch (Exception e) {
            LogUtil.e(e);
            // -100 marks a state that could not be read
            state = -100;
        }
        return state;
    }

    public static WifiConfiguration getAPConfiguration() {
        WifiConfiguration wifiConfiguration = null;
        try {
            // getDeclaredMethod sees only methods declared on the manager's runtime class itself,
            // unlike the getMethod calls above. On any failure null is returned, which the
            // isAPCreated checks treat as no configuration.
            Method method = mWifiManager.getClass().getDeclaredMethod("getWifiApConfiguration");
            wifiConfiguration = (WifiConfiguration) method.invoke(mWifiManager);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return wifiConfiguration;
    }

    public static boolean setAPConfiguration(WifiConfiguration wifiConfiguration) {
        boolean result = false;
        try {
            Method method = mWifiManager.getClass().getDeclaredMethod("setWifiApConfiguration",
                                                                      WifiConfiguration.class);
            // The reflective call's Boolean becomes the result, and false is returned when the
            // call throws.
            result = (Boolean) method.invoke(mWifiManager, wifiConfiguration);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }
    
    public static String getAPIPAddress() {
        // A fixed address from AmiConstants, used when no DHCP server address is available.
        return AmiConstants.HOTSPOT_HOST_IP;
    }
    
    public static AmiUserInfo getAPUserInfo() {
        AmiUserInfo server = new AmiUserInfo();
        // With Wi-Fi on, the DHCP server of the joined network is taken as the host. When Wi-Fi is
        // off, or the conversion gives an empty string, the fixed hotspot address is used instead.
        // The port is PORT_MAIN in both cases.
        if (mWifiManager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
            String ip = AmiWifiUtil.intToIp(dhcpInfo.serverAddress);
            LogUtil.d("server ip from dhcp info = " + ip);
            if (!TextUtils.isEmpty(ip)) {
                server.setIp(ip);
                server.setPort(AmiConstants.PORT_MAIN);
                return server;
            }
        }
        server.setIp(AmiApUtil.getAPIPAddress());
        server.setPort(AmiConstants.PORT_MAIN);
        return server;
    }

    public static void closeWifi() {
        // This turns off Wi-Fi client mode only; closeAP is what stops the hotspot.
        mWifiManager.setWifiEnabled(false);
    }
    
    public static boolean isApEnabled() {
        return mWifiManager.isWifiApEnabled();
    }

}
