/*
 * Static helpers for setting up a transfer. They make sequential transfer ids, choose the
 * transport mode for a data type and read the Wi-Fi hotspot state through a hidden WifiManager
 * method. They also build a file-view intent, which is bound to a file-manager package on devices
 * whose manufacturer property matches a fixed name. DataTypeLauncher uses createFileIntent to open
 * a type's storage folder.
 */
package com.obtatec.dataghost.exchange.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferHelper {

    public static final int CODE_WIFI = 11;
    public static final int CODE_VIDEO = 10;
    public static final int CODE_CALLS_RINGTONE = 13;
    public static final int CODE_APP_SD_DATA = 12;
    private static final String keyBackSpaceExit = "key_back_space_exit";
    public static final int CODE_FILE = 14;

    /**
     * Shared by all threads; getAndIncrement gives each call a distinct number, e.g. TID_1 then
     * TID_2, starting again at 1 in a new process.
     */
    private static AtomicInteger tidCounter = new AtomicInteger(1);

    public static String nextTid() {
        return "TID_" + tidCounter.getAndIncrement();
    }

    /**
     * dataType is ignored, so every type maps to File_Mode.
     */
    public static TransportMode transportModeFor(DataType dataType) {
        return TransportMode.File_Mode;
    }

    public static int getWifiApState(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        try {
            // getWifiApState is a hidden API, so it is called through reflection
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int state = (Integer) method.invoke(wifiManager);
            Logger.info("ip", "wifi state:  " + state);
            return state;
        } catch (Exception e) {
            Logger.error("ip", "Cannot get WiFi AP state" + e);
            // 14 is returned on any reflection failure, including when this WifiManager has no
            // such method.
            return 14;
        }
    }

    public static Intent createFileIntent(String path) {
        Intent settings = new Intent();
        // Only on a matching manufacturer is the intent bound to the com.obtatec.filemanager
        // package; otherwise any app may resolve it.
        if (isGioneeDevice()) {
            settings.setPackage("com.obtatec.filemanager");
        }
        settings.setData(Uri.fromFile(new File(path)));
        settings.putExtra(keyBackSpaceExit, false);
        return settings;
    }

    public static boolean isGioneeDevice() {
        boolean isGn = false;
        try {
            // SystemProperties is hidden, so its get(key, default) is reached by reflection; any
            // failure is logged and the method returns false.
            Object ret = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.product.manufacturer", "");

            // Both sides are lower-cased with the default locale, so the comparison ignores case.
            String drivename = "GIONEE".toLowerCase(Locale.getDefault());

            String result = ret.toString()
                    .toLowerCase(Locale.getDefault());

            if (drivename.equals(result)) {
                isGn = true;
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return isGn;
    }

}
