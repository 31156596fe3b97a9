/*
 * Static helpers that drive the device's wifi for hotspot-based transfers: periodic scanning with
 * a broadcast receiver, building WPA configurations and connecting with them, finding and removing
 * saved networks, reading the local IPv4 address, and switching wifi or mobile data on and off.
 * Scanning is coordinated through the scanning flag in ConnectionStateManager, which startWifiScan
 * sets, ScanThread polls and stopWifiScan clears. Each connect also starts a ConnectTimeoutTask,
 * and a failed connect starts a retry thread. getLocalIpAddress, disableWifi and enableWifi poll
 * with sleeps, so they must run off the main thread.
 */
package com.obtatec.dataghost.sdk.transfer;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.receiver.ClientScanReceiver;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

@SuppressWarnings("deprecation")
public class WifiHelper {
    /**
     * Shared with ScanThread, which calls startScan on it; obtained once when the class loads, so
     * AmiEnv must already hold a context by then.
     */
    static WifiManager wifiManager = (WifiManager) AmiEnv.getContext().getSystemService(Context.WIFI_SERVICE);
    /**
     * Read only by the two mobile-data methods; obtained from the application instance rather than
     * from AmiEnv.
     */
    private static ConnectivityManager connectivityManager = ((ConnectivityManager) DataGhostApp.getInstance().
            getSystemService(Context.CONNECTIVITY_SERVICE));
    /**
     * The one registered scan receiver, or null when none is registered; registerScanReceiver and
     * unregisterScanReceiver keep it in step with the context registration.
     */
    private static ClientScanReceiver clientScanReceiver = null;

    /**
     * Only warns if scanning is already on. Otherwise it sets the flag before starting ScanThread,
     * because that thread exits as soon as it finds the flag clear.
     */
    public static void startWifiScan() {
        if (!ConnectionStateManager.getConnectState().isScanning()) {
            ConnectionStateManager.getConnectState().setScanning(true);
            registerScanReceiver();
            new ScanThread().start();
        } else {
            Logger.warn("状态不符，应用已开始扫描，无需开始扫描");
        }
    }

    /**
     * If a receiver already exists, it is unregistered and the method calls itself once; that call
     * finds null, so repeated calls still leave exactly one fresh, enabled registration.
     */
    private static synchronized void registerScanReceiver() {
        if (clientScanReceiver == null) {
            clientScanReceiver = new ClientScanReceiver();
            clientScanReceiver.setEnable(true);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            AmiEnv.getContext().registerReceiver(clientScanReceiver, intentFilter);
            Logger.info("注册ClientScanReceiver用于监听WIFI变化成功！");
        } else {
            unregisterScanReceiver();
            registerScanReceiver();
            Logger.debug("注销之前的监听WIFI变化ClientScanReceiver，注册新的ClientScanReceiver用于监听WIFI变化");
        }
    }

    /**
     * Any exception from unregisterReceiver, such as the receiver not being registered, is
     * swallowed, and the field is cleared in finally either way, so the next register starts
     * fresh.
     */
    public static void unregisterScanReceiver() {
        try {
            if (clientScanReceiver != null) {
                AmiEnv.getContext().unregisterReceiver(clientScanReceiver);
            }
        } catch (Exception e) {
        } finally {
            clientScanReceiver = null;
            Logger.info("取消注册ClientScanReceiver成功！");
        }
    }

    /**
     * Clearing the shared flag is what stops ScanThread, which sees it after its current sleep;
     * the receiver is disabled and unregistered only if one exists.
     */
    public static synchronized void stopWifiScan() {
        Logger.info("停止扫描热点");
        if (ConnectionStateManager.getConnectState().isScanning()) {
            ConnectionStateManager.getConnectState().setScanning(false);
            if (clientScanReceiver != null) {
                clientScanReceiver.setEnable(false);
                clientScanReceiver.setScanning(false);
                unregisterScanReceiver();
            }
        } else {
            Logger.debug("状态不符，应用未开始扫描，无需停止扫描");
        }
    }

    /**
     * With idleconfig true, the configuration is added as a new network and enabled with the
     * others disabled, and a false result starts ConnectRetryThread. Otherwise the configuration's
     * existing networkId goes to connect, and a failure there retries through ConnectListener.
     */
    public static void connectWifi(WifiConfiguration wifiConfig, boolean idleconfig) {

        // A disabled radio is only logged; the connect still goes ahead.
        if (!wifiManager.isWifiEnabled()) {
            Logger.warn("意外，连接时Wifi仍未开启");
        }
        if (idleconfig) {
            // addNetwork returns -1 on failure, so enableNetwork(-1, true) returns false and the
            // retry thread starts.
            int netId = wifiManager.addNetwork(wifiConfig);
            Logger.info("添加网络ID：" + netId);
            boolean isSuccess = wifiManager.enableNetwork(netId, true);
            if (!isSuccess) {
                new ConnectRetryThread(wifiConfig).start();
            }
        } else {
            Logger.verbose("连接wifi网络成功， netId = " + wifiConfig.networkId + ", isSuccess ? ");
            wifiManager.connect(wifiConfig.networkId, new ConnectListener(wifiConfig));
        }
        // Started on both paths, even when a retry thread has also started, so the timeout check
        // runs alongside any retry.
        new SessionThread(new ConnectTimeoutTask(wifiConfig)).start();
    }

    /**
     * 热点名和密码
     */
    public static WifiConfiguration createWpaConfig(String ssid, String password) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;
        // The password is wrapped in double quotes, as WifiConfiguration expects for an ASCII
        // passphrase; the SSID is stored exactly as passed, so any quoting must come from the
        // caller.
        wifiConfig.preSharedKey = "\"" + password + "\"";
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // Unlike createPskConfig, this also restricts the protocol to WPA.
        wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        return wifiConfig;
    }

    /**
     * 创建隐藏热点的WifiConfiguration，同时允许TKIP和CCMP加密
     */
    public static WifiConfiguration createHiddenWpaConfig(String ssid, String password) {
        WifiConfiguration result = new WifiConfiguration();
        // All five bit sets are cleared first, so only the bits set below remain: open
        // authentication, WPA-PSK, and both TKIP and CCMP for the group and pairwise ciphers.
        result.allowedAuthAlgorithms.clear();
        result.allowedGroupCiphers.clear();
        result.allowedKeyManagement.clear();
        result.allowedPairwiseCiphers.clear();
        result.allowedProtocols.clear();
        result.SSID = ssid;
        result.preSharedKey = "\"" + password + "\"";
        // hiddenSSID makes the device probe for the network by name, so it can join a hotspot that
        // does not broadcast its SSID.
        result.hiddenSSID = true;
        result.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        result.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        result.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        result.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        result.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        result.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        return result;
    }

    /**
     * 热点名和密码
     */
    public static WifiConfiguration createPskConfig(String ssid, String password) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;
        wifiConfig.preSharedKey = "\"" + password + "\"";
        // Sets only WPA-PSK key management and leaves protocols and ciphers at their defaults.
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return wifiConfig;
    }

    /**
     * Takes an unquoted SSID and compares it with the quoted form that saved configurations hold;
     * for example, ssid abc matches a saved SSID of "abc". Returns the first match, or null when
     * nothing matches or the list is null or empty.
     */
    public static WifiConfiguration findConfigBySsid(String ssid) {
        List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
        if (!CommonUtil.isEmpty(wifiConfigList)) {
            for (WifiConfiguration info : wifiConfigList) {
                if (info.SSID != null && info.SSID.equals("\"" + ssid + "\"")) {
                    return info;
                }
            }
            return null;
        } else {
            Logger.debug("无法找到任何Wifi配置信息");
            return null;
        }
    }

    public static WifiConfiguration findMatchingConfig(WifiConfiguration target) {
        // On compatible phones at API level 21 or below, the lookup is skipped and null is
        // returned.
        if (DataGhostApp.isCompatiblePhone() && Build.VERSION.SDK_INT <= 21) {
            Logger.debug("compatible phone , lower than Android L(5.1)");
            return null;
        }
        // Matches on getKey, ignoring case, and returns the first saved configuration whose key
        // equals the target's.
        String ssid = target.getKey();
        List<WifiConfiguration> wifiConfigList = wifiManager.getConfiguredNetworks();
        if (!CommonUtil.isEmpty(wifiConfigList)) {
            for (WifiConfiguration info : wifiConfigList) {
                if (ssid.equalsIgnoreCase(info.getKey())) {
                    Logger.debug("找到配置信息:" + info.toString());
                    return info;
                }
            }
            return null;
        } else {
            Logger.debug("无法找到任何Wifi配置信息");
            return null;
        }
    }

    /**
     * 清除所有Ami相关的wifi连接记录
     */
    public static void clearAmiWifiRecords() {
        // Removes each saved network whose SSID HotspotController.isCloneSsid accepts. An
        // exception partway through stops the removals but is only logged.
        try {
            if (wifiManager.getConfiguredNetworks() != null) {
                for (WifiConfiguration wifiConfig : wifiManager.getConfiguredNetworks()) {
                    if (wifiConfig.SSID != null && HotspotController.isCloneSsid(wifiConfig.SSID)) {
                        Logger.info("清除连接过的Ami换机相关的wifi记录,ssid=" + wifiConfig.SSID);
                        wifiManager.removeNetwork(wifiConfig.networkId);
                    }
                }
            } else {
                Logger.info("清除连接过的Ami换机相关的wifi记录,此时wifi开关未打开或者没有Ami换机连接过的wifi记录");
            }
        } catch (Exception e) {
            Logger.warn("删除wifi记录时出现异常" + e.getMessage());
        }

        // Persists the removals; it runs outside the try, so an exception here reaches the caller.
        wifiManager.saveConfiguration();
    }

    /**
     * 清除指定的热点记录
     */
    public static void removeHotspotRecord(String ssid) {
        Logger.info("删除连接过的ap热点记录，ssid=" + ssid);
        // Looks up the bare SSID; only the first matching record is removed and saved.
        WifiConfiguration conf = findConfigBySsid(ssid);
        if (conf != null) {
            wifiManager.removeNetwork(conf.networkId);
            wifiManager.saveConfiguration();
        } else {
            Logger.info("没有此ap热点记录，ssid=" + ssid);
        }
    }

    /**
     * With wifi on, this polls every 300 ms until the address no longer starts with "0.0", and
     * gives up with null if wifi turns off or after about 10 s. Call it off the main thread.
     */
    public static String getLocalIpAddress() {
        try {
            if (wifiManager.isWifiEnabled()) {// wifi可用
                for (int tries = 0; tries < 34; tries++) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ip = formatIpAddress(wifiInfo.getIpAddress());
                    if (!wifiManager.isWifiEnabled()) {
                        Logger.warn("因为WIFI关闭，获取本机的地址信息失败");
                        return null;
                    }
                    // getIpAddress returns 0 before an address is assigned, which formats as
                    // 0.0.0.0. Any exception, including an interrupt during the sleep, is logged
                    // and yields null.
                    if (!ip.startsWith("0.0")) {
                        return ip;
                    } else {
                        Logger.debug("重试获取Client地址");
                        Thread.sleep(300);
                    }
                }

            } else {// 遍历网络接口查找IPv4地址
                // With wifi off, interfaces are walked in enumeration order, and the first
                // non-loopback address that parses as IPv4 is returned.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                                return inetAddress.getHostAddress().toString();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }

    /**
     * The int holds the address with its lowest byte as the first octet, so 0x0101A8C0 gives
     * 192.168.1.1. Masking each shifted value with 0xFF also drops the sign extension of the top
     * byte.
     */
    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }

    public static String getMacAddress2() {
        try {
            // Any exception, including one from a null WifiInfo, is logged and yields null.
            WifiInfo info = wifiManager.getConnectionInfo();
            return info.getMacAddress();
        } catch (Exception e) {
            Logger.e(e);
        }
        return null;
    }


    /**
     * Calls the hidden getMobileDataEnabled by reflection; any failure is logged and returns
     * false, so false can also mean unknown.
     */
    public static boolean isMobileDataEnabled() {
        Boolean isEnabled = false;
        Class<?> cmClass = connectivityManager.getClass();
        try {
            Method method = cmClass.getMethod("getMobileDataEnabled", null);
            isEnabled = (Boolean) method.invoke(connectivityManager, null);
        } catch (Exception e) {
            Logger.e(e);
        }
        return isEnabled;
    }

    /**
     * First calls setMobileDataEnabled on the ConnectivityManager's mService object, found by
     * reflection on the runtime classes. If that method is missing, it falls back to
     * TelephonyManager.from and setDataEnabled. Every other failure is only logged, so the caller
     * cannot tell whether the change took effect.
     */
    public static void setMobileDataEnabled(boolean enabled) {
        try {
            // 获取 ConnectivityManager 类对象
            String contextClsName = connectivityManager.getClass().getName();
            Class<?> contextCls = Class.forName(contextClsName);

            // 获取叫做 mService 的成员变量
            String mServiceName = "mService";
            Field declaredField = contextCls.getDeclaredField(mServiceName);
            // setAccessible skips Java access checks so that a non-public field can be read.
            declaredField.setAccessible(true);
            Object mService = declaredField.get(connectivityManager);

            // 获取方法
            String iConnectivityMgrName = mService.getClass().getName();
            Class<?> imm = Class.forName(iConnectivityMgrName);
            Method method = imm.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(mService, enabled);

        } catch (ClassNotFoundException e) {
            Logger.e(e);
        } catch (NoSuchFieldException e) {
            Logger.e(e);
        } catch (SecurityException e) {
            Logger.e(e);
        } catch (NoSuchMethodException e) {
            // 有些手机没有 setMobileDataEnabled 方法，使用 setDataEnabled
            try {
                Logger.info("没有setMobileDataEnabled方法,使用新的setDataEnabled方法");
                String telClsName = "android.telephony.TelephonyManager";
                Class<?> telCls = Class.forName(telClsName);
                Method getFromMethod = telCls.getMethod("from", Context.class);

                // from is static, so invoke ignores the class object passed as its receiver.
                TelephonyManager tm = (TelephonyManager) getFromMethod.invoke(TelephonyManager.class, DataGhostApp.getInstance());

                Method declaredMethod = telCls.getMethod("setDataEnabled", boolean.class);
                declaredMethod.invoke(tm, enabled);

            } catch (Exception ex) {
                Logger.e(ex);
            }
        } catch (IllegalArgumentException e) {
            Logger.e(e);
        } catch (IllegalAccessException e) {
            Logger.e(e);
        } catch (InvocationTargetException e) {
            Logger.e(e);
        }

    }

    /**
     * Blocks through both phases: at most about 70 s to disable and about 31 s to enable.
     */
    public static void restartWifi() {
        Logger.debug("sdk_tag", "重启WIFI ... ");
        disableWifi();
        enableWifi();
    }

    /**
     * Waits until wifi reports DISABLED. Every 20 polls of 500 ms (about 10 s) it asks again, at
     * most 6 more times, then gives up after 20 more polls.
     */
    public static void disableWifi() {
        int i = 0;
        int j = 0;
        wifiManager.setWifiEnabled(false);
        while (true) {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                break;
            } else {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Logger.e(e);
                }
            }

            // The first round takes 21 sleeps, because j is checked after the sleep and each reset
            // to 0 is followed by j++. The worst case is 21 + 5 × 20 + 20 = 141 sleeps, about 70
            // s.
            if (j == 20 && i < 6) {
                Logger.debug("尝试关闭wifi开关失败，重试次数=" + i);
                wifiManager.setWifiEnabled(false);
                i++;
                j = 0;
            } else if (j == 20) {
                Logger.debug("sdk_tag", "关闭WIFI失败！");
                return;
            }
            j++;
        }
        Logger.debug("sdk_tag", "关闭WIFI成功！");
    }

    /**
     * Returns at once if wifi is already enabled. Otherwise it polls every 500 ms, asks again
     * after each 20 polls up to three times, and leaves one poll after the third request: 21 + 20
     * + 20 + 1 = 62 sleeps, about 31 s. Nothing is returned, so callers must read getWifiState to
     * learn the outcome.
     */
    public static void enableWifi() {
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            return;
        }
        try {
            wifiManager.setWifiEnabled(true);
        } catch (Exception e) {
            Logger.e(e);
        }
        int i = 0;
        int j = 0;
        while (true) {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Logger.e(e);
            }

            if (j == 20 && i < 3) {
                try {
                    Logger.debug("尝试打开wifi开关失败，重试次数=" + i);
                    wifiManager.setWifiEnabled(true);
                    i++;
                    j = 0;
                } catch (Exception e) {
                    Logger.e(e);
                    continue;
                }
            } else if (i >= 3) {
                break;
            }
            j++;
        }
        Logger.debug("sdk_tag", "开启WIFI成功！");
    }

    /**
     * Returns null when CommonUtil.isNetworkAvailable is false. Otherwise it gets a fresh
     * WifiManager, not the shared field, and returns its connection info.
     */
    public static WifiInfo getConnectionInfo2() {
        WifiInfo wifiInfo = null;
        if (CommonUtil.isNetworkAvailable()) {
            WifiManager wm = (WifiManager) DataGhostApp.getInstance().getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wm.getConnectionInfo();
        }
        return wifiInfo;
    }
}
