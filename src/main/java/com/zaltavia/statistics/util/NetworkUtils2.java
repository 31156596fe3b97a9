/*
 * Classifies the active connection for reporting, reads the Wi-Fi MAC address and answers
 * availability questions through ConnectivityManager, TelephonyManager and WifiManager.
 * getNetworkType merges Wi-Fi and WiMAX into one code and maps mobile subtypes to a generation via
 * getNetworkGeneration, and getNetworkTypeName turns those codes into two-character labels. The
 * MAC can come from WifiManager or from running cat on the wlan0 sysfs file; both paths pass it
 * through removeNonWordChars and fall back to an empty string on failure. isMobileNetwork and
 * isWifiNetwork use a separate, narrower classification in getActiveNetworkType.
 */
package com.zaltavia.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetworkUtils2 {

    // 返回值: 1 WIFI, 2 2G, 3 3G, 4 4G, 5 未知
    public static int getNetworkType(Context context){
        // A null context, no active network, or a type that is neither Wi-Fi, WiMAX nor mobile,
        // such as Ethernet, all give 5.
        if(context==null)return 5;
        NetworkInfo info = getActiveNetworkInfo(context);

        if(info!=null){
            int type = info.getType();
            int subtype = info.getSubtype();

            if(isWifiType(type)){
                return 1;
            }
            if(isMobileType(type)){
                return getNetworkGeneration(subtype);
            }
        }

        return 5;

    }

    /**
     * Only LTE maps to 4; any subtype not listed, including newer ones, falls to 5, so HSPAP gives
     * 3 and NR gives 5.
     */
    public static int getNetworkGeneration(int subtype){
        switch (subtype){
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return 3;

            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;

            default:
                return 5;
        }

    }

    /**
     * Reads only the first line of the file; a null line becomes an empty string, and the reader
     * and process are cleaned up whether or not reading succeeds.
     */
    public static String getMacAddressFromShell(){
        String mac = "";
        Process p = null;
        BufferedReader localBufferedReader = null;

        try {
            String[] arrayOfString = { "/system/bin/cat","/sys/class/net/wlan0/address" };
            p = new ProcessBuilder(arrayOfString).start();
            localBufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            mac = localBufferedReader.readLine();
            mac = removeNonWordChars(mac);
        } catch (Exception e) {
            e.printStackTrace();
            mac = "";
        }finally {
            AgentUtils.closeQuietly(localBufferedReader);

            if(p!=null){
                p.destroy();
            }
        }

        return mac;
    }

    /**
     * Only strings longer than 12 characters are split on non-word characters and rejoined, so
     * "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff" while a 12-character value is returned as is.
     */
    public static String removeNonWordChars(String s){
        if(s==null)return "";
        if(s.length()>12){
            String[] temp = s.split("\\W");
            String str = "";
            for(String t : temp)
                str += t;

            return str;
        }

        return s;
    }

    public static String getNetworkTypeName(Context context){
        // Code 5 and any other unexpected value map to "**".
        switch (getNetworkType(context)){
            case 1:
                return "WF";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            default:
                return "**";
        }
    }

    private static boolean isMobileType(int connectivityManagerType){
        return connectivityManagerType==ConnectivityManager.TYPE_MOBILE;
    }

    private static boolean isWifiType(int connectivityManagerType){
        return (connectivityManagerType==ConnectivityManager.TYPE_WIFI)||(connectivityManagerType==ConnectivityManager.TYPE_WIMAX);
    }

    /**
     * Uses isAvailable rather than isConnected; a missing service or no active network gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        } else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isAvailable();
        }
    }

    public static boolean isNetworkUnavailable(Context context){
        return !isNetworkAvailable(context);
    }

    /**
     * Both checks use getActiveNetworkType, where WiMAX is neither mobile nor Wi-Fi, unlike
     * getNetworkType.
     */
    public static boolean isMobileNetwork(Context context) {
        return getActiveNetworkType(context) == 0;
    }

    public static boolean isWifiNetwork(Context context) {
        return getActiveNetworkType(context) == 1;
    }

    /**
     * Returns an empty string without the service or the ACCESS_WIFI_STATE permission, and when
     * reading the connection info throws.
     */
    public static String getWifiMacAddress(Context context)  {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return "";
        }

        if (!AgentUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            return "";
        }

        String mac = "";

        try {
            mac = wifiManager.getConnectionInfo().getMacAddress();
            mac = removeNonWordChars(mac);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return mac;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context){
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when nothing is active, which getNetworkType reports as 5.
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        return activeNetworkInfo;
    }

    // 返回值: 0 移动网络, 1 WIFI, -1 其他
    private static int getActiveNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return 0;
                case ConnectivityManager.TYPE_WIFI:
                    return 1;
            }
        }
        return -1;
    }

}
