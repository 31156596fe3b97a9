/*
 * Static helpers for the exchange flow: numbered transport ids, the transport mode for a category,
 * the device's Wi-Fi hotspot state, and a file-manager intent for a folder. The hotspot state and
 * the manufacturer check both use reflection. Each turns any reflective failure into a fixed
 * fallback value (WIFI_AP_STATE_FAILED or false) instead of throwing. getGoToFileManagerIntent
 * relies on the manufacturer check to decide whether to pin the target package.
 */
package com.obtatec.dataghost.exchange.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.TransportMode;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ExchangeUtil {
    private static final String KEY_BACK_SPACE_EXIT = "key_back_space_exit";
    /**
     * Process-wide counter shared by all callers; it is atomic, so concurrent threads never
     * receive the same id.
     */
    private static AtomicInteger transportID = new AtomicInteger(1);

    /**
     * Returns TID_1, then TID_2, and so on; after Integer.MAX_VALUE the counter wraps to negative
     * values.
     */
    public static String createTransportId() {
        return "TID_" + transportID.getAndIncrement();
    }

    /**
     * The category is ignored; every type is sent in file mode.
     */
    public static TransportMode getTransportMode(DataType dataType) {
        // 每一种数据都作为File模式
        return TransportMode.File_Mode;
    }

    /**
     * Values compared against the int returned by getWifiApState; WIFI_AP_STATE_FAILED is also
     * what that method returns when the reflective call fails.
     */
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;

    /**
     * Calls getWifiApState on WifiManager by name through reflection and returns its raw int. A
     * missing method, an access error or a null result is caught, logged and reported as
     * WIFI_AP_STATE_FAILED.
     */
    public static int getWifiApState(Context mContext) {
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifi.getClass().getMethod("getWifiApState");
            int tmp = ((Integer) method.invoke(wifi)).intValue();
            LogUtil.i("ip", "wifi state:  " + tmp);
            return tmp;
        } catch (Exception e) {
            LogUtil.e("ip", "Cannot get WiFi AP state" + e);
            return WIFI_AP_STATE_FAILED;
        }
    }

    /**
     * Builds an intent with no action whose data is a file URI for path. It is pinned to a
     * specific file-manager package only on the matching manufacturer; elsewhere, any activity
     * that resolves the bare URI may take it. A null path throws from the File constructor.
     */
    public static Intent getGoToFileManagerIntent(String path) {
        Intent intent = new Intent();
        if (isGionee()) {
            intent.setPackage("com.obtatec.filemanager");
        }
        File file = new File(path);
        intent.setData(Uri.fromFile(file));
        intent.putExtra(KEY_BACK_SPACE_EXIT, false);
        return intent;
    }

    /**
     * Reads ro.product.manufacturer through SystemProperties.get(key, default) by reflection, with
     * an empty default. It compares the value, lowercased in the default locale, with a hard-coded
     * manufacturer name. Any reflection failure is logged and yields false.
     */
    public static boolean isGionee() {
        try {
            String className = "android.os.SystemProperties";
            String methodName = "get";
            Class<?>[] parameterTypes = { String.class, String.class };
            Object[] parameters = { "ro.product.manufacturer", "" };
            Object ret = Class.forName(className).getMethod(methodName, parameterTypes).invoke(null, parameters);
            String gioneeName = "GIONEE".toLowerCase(Locale.getDefault());
            String manufacturers = ret.toString().toLowerCase(Locale.getDefault());
            if (gioneeName.equals(manufacturers)) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }
}
