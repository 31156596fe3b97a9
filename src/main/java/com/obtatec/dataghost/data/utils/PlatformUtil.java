/*
 * Classifies the device's chipset platform from system properties and recognises the built-in
 * phone account and local phone package by case-insensitive string matches. The static block runs
 * once, at first use of the class. It logs brand, model, SDK level and both platform checks, then
 * fixes the two flags that getGioneePlatformFlag and getMtkPlatformFlag return for the life of the
 * process. Because isMtkPlatform is the negation of isGioneePlatform, on SDK 19 and above exactly
 * one flag ends up true, and below 19 both stay false.
 */
package com.obtatec.dataghost.data.utils;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.obtatec.dataghost.util.Logger;

public class PlatformUtil {

    public static final String PHONE_TYPE_NAME = "Phone";
    public static final String LOCAL_PHONE_ACCOUNT_NAME = "Local Phone Account";

    public static final String PHONE_TYPE_NAME_ALT = "Phone";
    public static final String LOCAL_PHONE_ACCOUNT_NAME_ALT = "Local Phone Account";

    public static final String PHONE_TYPE_NAME_THIRD = "Phone";
    public static final String LOCAL_PHONE_ACCOUNT_NAME_THIRD = "Local Phone Account";

    // 是否是4.4之后高通平台标示
    private static boolean gioneePlatformFlag = false;

    // 是否是4.4之后MTK平台标示
    private static boolean mtkPlatformFlag = false;

    public static final String LOCAL_PHONE_TYPE_UPPER = "PHONE";
    public static final String LOCAL_PHONE_PACKAGE = "com.android.localphone";

    static {
        Logger.info("厂商:"
                + (SystemProperties.get("ro.product.brand") == null ? "" : SystemProperties
                        .get("ro.product.brand") + " ") + " 项目:" + Build.MODEL
                + " ROM版本号为:"
                + Build.VERSION.SDK_INT + " 高通平台："
                + PlatformUtil.isGioneePlatform() + " MTK平台：" + PlatformUtil.isMtkPlatform());

        // SDK level 19 is Android 4.4; devices on older releases keep both flags at false.
        if (Build.VERSION.SDK_INT >= 19) {
            if (PlatformUtil.isGioneePlatform()) {
                gioneePlatformFlag = true;
            } else if (PlatformUtil.isMtkPlatform()) {
                mtkPlatformFlag = true;
            }
        }

        Logger.info("是否为4.4之后高通平台 = " + gioneePlatformFlag + "是否为4.4之后MTK平台 = " + mtkPlatformFlag);
    }

    public static boolean isLocalPhonePackage(String packageName) {
        if (packageName != null) {
            return packageName.equalsIgnoreCase(LOCAL_PHONE_PACKAGE);
        }
        return false;
    }

    public static boolean isLocalPhoneAccount(String accountType,
            String accountName) {
        if (accountName != null) {
            // accountType is dereferenced here, so it must be non-null whenever accountName is
            // non-null; with a null accountName the method returns false without reading
            // accountType.
            if (accountType.equalsIgnoreCase(PHONE_TYPE_NAME)) {
                return accountName.equalsIgnoreCase(LOCAL_PHONE_ACCOUNT_NAME);
            }
            return false;
        }
        return false;
    }

    public static boolean isLocalPhoneAccountType(String accountType,
            String type) {
        if (type != null) {
            if (accountType.equalsIgnoreCase(PHONE_TYPE_NAME)) {
                // Same shape as isLocalPhoneAccount: the second argument is compared with the
                // local phone account name, not with a type constant.
                return type.equalsIgnoreCase(LOCAL_PHONE_ACCOUNT_NAME);
            }
            return false;
        }
        return false;
    }

    public static boolean containsSimMarker(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Each check is case-sensitive, so "SIM card" and "sim1" match while "Sim" does not.
            return str.contains("SIM") ? true : str.contains("sim");
        }
        return false;
    }

    public static boolean isGioneePlatform() {
        // The property values are compared with "qcom" both ignoring case and with a
        // case-sensitive contains, so "QCOM" and "msm-qcom" match but "MSM-QCOM" does not.
        if (SystemProperties.get("ro.gn.platform.support").equalsIgnoreCase("qcom")
                || SystemProperties.get("ro.gn.platform.support").contains("qcom")
                || SystemProperties.get("ro.boot.hardware").equalsIgnoreCase("qcom")
                || SystemProperties.get("ro.boot.hardware").contains("qcom")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isMtkPlatform() {
        // Any device that fails the qcom checks counts as MTK here, with no property read of its
        // own.
        return !isGioneePlatform();
    }

    public static boolean getMtkPlatformFlag() {
        return mtkPlatformFlag;
    }

    public static boolean getGioneePlatformFlag() {
        return gioneePlatformFlag;
    }
}
