/*
 * Reads Android system properties through SystemProperties, substituting a default when a key is
 * unset. Device fields are read once in the static initializer when the class loads and stay fixed
 * afterwards, while the two operator getters query the live property on every call.
 */
package com.zaltavia.statistics.util;

import android.os.SystemProperties;

public class DeviceProperties {
    public final static String romVersion;
    public final static String brand;
    public final static String model;
    public final static String znVersion;
    public final static boolean hasDualSim;
    public final static boolean isGeminiSupported;
    public final static boolean isVendorDevice;
    public final static String encodedDeviceInfo;
    public final static String extModel;
    public final static String screenSize;

    public static String getOperatorNumeric(String def){
        return getProperty("gsm.operator.numeric", def);
    }

    private static String getProperty(String key,String def){
        return SystemProperties.get(key, def);
    }

    public static String getOperatorNumeric2(String def){
        return getProperty("gsm.operator.numeric.2", def);
    }

    private static String getRomVersion(String def){
        return getProperty("ro.gn.gnromvernumber", def);
    }

    static{
        romVersion = getRomVersion("");
        brand = getProperty("ro.product.brand", "Zentro");
        model = getProperty("ro.product.model", "Phone");
        extModel = getProperty("ro.gn.extmodel", "Phone");
        znVersion = getProperty("ro.gn.gnznvernumber", "");
        String operator0 = getOperatorNumeric("");
        // A comma in the first operator numeric value means it lists more than one entry, which is
        // taken as dual SIM.
        hasDualSim = operator0.contains(",");
        isGeminiSupported = getProperty("ro.mediatek.gemini_support", "").equals("true");
        // Case-insensitive match on the manufacturer property; an unset property gives false.
        isVendorDevice = getProperty("ro.product.manufacturer", "").equalsIgnoreCase("ZENTRO");
        //{brand}¥{model}
        encodedDeviceInfo = AgentUtils.encode(brand + "\uffe5" + model);
        screenSize = getProperty("ro.product.screensize", "4.0");
    }


}
