/*
 * Answers questions about a device's encrypted space from three sources: system properties, the
 * reflectively loaded Encryptions$Secure provider and the host model shared with the peer phone.
 * Most reads call getInt or getString through reflection with one of the key constants. Any
 * failure is logged or printed and becomes false, 0 or an empty list. The package list is parsed
 * from a semicolon-separated string, has clone packages removed, and is resolved through
 * PackageManager, while isAppListSyncSupported compares sync levels and app counts from this
 * phone, the peer's PrivateAppInfo and the PRIVATE_APP_DATA provider.
 */
package com.obtatec.dataghost.data.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateAppData;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.connect.PrivateAppInfo;
import com.obtatec.dataghost.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EncryptSpaceUtils {

    /**
     * Provider keys: ENCRYPT_APPS_KEY is read with getString, and the other four are read with
     * getInt.
     */
    private static final String AMI_SYN_APP_LIST_KEY = "encrypt_ami_syn_app_list";
    private static final String AMI_DATA_FLAG_KEY = "encrypt_ami_data_flag";
    private static final String DIALCODE_EXIST_KEY = "encrypt_dialcode_exist";
    private static final String ENCRYPT_APPS_KEY = "encryptspace_apps";
    private static final String APP_NUM_KEY = "encrypt__app_num";

    /**
     * Both flags must be set; because of short-circuiting, the host model is only asked when the
     * local data flag is 1.
     */
    public static boolean isEncryptSpaceSupported() {
        return isAmiDataFlagSet() && isEncryptionspaceEnabledViaService();
    }

    public static boolean isEncryptionspaceEnabled() {
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so an empty or
            // missing property reads as false.
            final String result = SystemProperties.get("ro.encryptionspace.enabled");
            return Boolean.valueOf(result);
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    public static boolean isEncryptionspaceEnabledViaService() {
        try {
            // An exception anywhere in this chain, including a null host model or device info, is
            // logged and yields false.
            return ModelRegistry.getHostModel().getDeviceInfo().isEncryptionspaceEnabled();
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    public static boolean isDialcodeExist() {
        Method getInt;
        try {
            // The class is looked up by name at run time, so on devices without it
            // ClassNotFoundException is caught and the result is false.
            Class<?> secure = Class.forName("android.provider.Encryptions$Secure");
            getInt = secure.getMethod("getInt", ContentResolver.class, String.class);
            final int result = (Integer) getInt.invoke(
                    null,
                    DataGhostApp.getAppContext().getContentResolver(),
                    DIALCODE_EXIST_KEY);
            // Only a stored value of exactly 1 counts; 0 or any other number gives false.
            return result == 1;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    /**
     * Same reflective read as isDialcodeExist, using the data flag key; a null invoke result fails
     * to unbox and is caught as well.
     */
    public static boolean isAmiDataFlagSet() {
        Method getInt;
        try {
            Class<?> secure = Class.forName("android.provider.Encryptions$Secure");
            getInt = secure.getMethod("getInt", ContentResolver.class, String.class);
            final int result = (Integer) getInt.invoke(
                    null,
                    DataGhostApp.getAppContext().getContentResolver(),
                    AMI_DATA_FLAG_KEY);
            return result == 1;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    public static boolean isHwEncSupport() {
        try {
            String hw_sup = SystemProperties.get("ro.gn.zyt.hw.enc.support");
            Logger.logInfo("是否是硬件加密，返回值=" + hw_sup);
            // Exact, case-sensitive match, so "YES" or an empty value returns false.
            if (hw_sup != null && hw_sup.equals("yes"))
                return true;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    public static boolean isNocryptModeSupport() {
        try {
            String hw_sup = SystemProperties.get("ro.gn.zyt.nocrypt.mode.support");
            Logger.logInfo("是否是软件加密，返回值=" + hw_sup);
            // True only for the exact string "no"; an unset property returns false.
            if (hw_sup != null && hw_sup.equals("no"))
                return true;
        } catch (Exception e) {
            Logger.e(e);
        }
        return false;
    }

    public static int getAppSyncListResult() {
        // Stays 0 if the reflective read fails, so a failure looks the same as sync level 0 to
        // isAppListSyncSupported.
        int AppList = 0;
        try {
            Class<?> secure = Class.forName("android.provider.Encryptions$Secure");
            Method getInt;
            getInt = secure.getMethod("getInt", ContentResolver.class, String.class);
            AppList = (Integer) getInt.invoke(
                    null,
                    DataGhostApp.getAppContext().getContentResolver(),
                    AMI_SYN_APP_LIST_KEY);
        } catch (Exception e) {
            // Unlike the boolean checks, failures here are printed as a stack trace rather than
            // sent to Logger.
            e.printStackTrace();
        }
        return AppList;
    }

    public static int getMaxEncryptAppNum() {
        // A failed read leaves the limit at 0, so getRemainingEncryptAppNum then returns zero or a
        // negative number.
        int counter = 0;
        try {
            Class<?> secure = Class.forName("android.provider.Encryptions$Secure");
            Method getInt;
            getInt = secure.getMethod("getInt", ContentResolver.class, String.class);
            counter = (Integer) getInt.invoke(
                    null,
                    DataGhostApp.getAppContext().getContentResolver(),
                    APP_NUM_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return counter;
    }

    @SuppressLint("NewApi")
    public static List<String> getEncryptedAppList() {
        List<String> encryptappList = new ArrayList<String>();
        try {
            Class<?> secure = Class.forName("android.provider.Encryptions$Secure");
            Method getInt;
            // The reflected method is getString, whatever the local variable is called.
            getInt = secure.getMethod("getString", ContentResolver.class, String.class);
            final String result = (String) getInt.invoke(
                    null,
                    DataGhostApp.getAppContext().getContentResolver(),
                    ENCRYPT_APPS_KEY);
            if (TextUtils.isEmpty(result)) {
                return encryptappList;
            }
            // For example "a;;b;" splits into "a", "", "b" because String.split drops trailing
            // empty strings, and the empty middle entry is skipped below.
            final String[] encryptedPackages = result.split(";");
            if (encryptedPackages == null || encryptedPackages.length == 0) {
                return encryptappList;
            }
            for (String pkn : encryptedPackages) {
                if (pkn.isEmpty()) {
                    continue;
                }
                encryptappList.add(pkn);
                Logger.logInfo("私密空间：", "encrty app == " + pkn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptappList;
    }

    /**
     * Each call re-reads the limit and the list through reflection. With a limit of 5 and 2 listed
     * packages it returns 3, and it goes negative if more packages are listed than the limit.
     */
    public static int getRemainingEncryptAppNum() {
        Logger.logInfo("MaxEncryappNum="
                + getMaxEncryptAppNum()
                + ",EncryAppNum=" + getEncryptedAppList().size());
        return getMaxEncryptAppNum() - getEncryptedAppList().size();
    }

    public static boolean isAppListSyncSupported() {
        final int oldPhoneSynResult = getAppSyncListResult();
        final PrivateAppInfo info = ModelRegistry.getHostModel().getPrivateAppInfo();
        // Both stay 0 until the peer's info arrives, and that alone makes the result false because
        // 1 <= newPhoneSynResult fails.
        int newPhoneSynResult = 0;
        int newPhoneEncAppNum = 0;
        if (info != null) {
            newPhoneSynResult = info.getSupportEcryptSynApp();
            newPhoneEncAppNum = info.getSupportEcryptAppNum();
        } else {
            Logger.logInfo("与新手机信息未交换完成！");
        }
        // The PRIVATE_APP_DATA provider is cast to PrivateAppData to read its counter, which
        // supplies the old-phone app count.
        final int oldPhoneEncAppNum = ((PrivateAppData) DataFactory.createProvider(DataType.PRIVATE_APP_DATA))
                .getCounter().getCount();
        Logger.logInfo("私密空间是否支持同步列表： " + "oldPhoneSynResult="
                + oldPhoneSynResult + ",newPhoneSynResult=" + newPhoneSynResult
                + ",oldPhoneEncryptAppNum=" + oldPhoneEncAppNum + ",newPhoneEncryptAppNum="
                + newPhoneEncAppNum);
        // Every condition must hold. For example, levels 2 and 3 with counts 4 and 10 give true,
        // while levels 3 and 2 give false because the old level exceeds the new one.
        return 1 <= oldPhoneSynResult && 1 <= newPhoneSynResult
                && oldPhoneSynResult <= newPhoneSynResult && 0 < newPhoneEncAppNum
                && oldPhoneEncAppNum <= newPhoneEncAppNum;
    }

    public static List<PackageInfo> getEncryptedPackageInfos() {
        final List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        // The built-in clones and the encrypt-space package itself are removed before any package
        // lookup.
        final ArrayList<String> list = filterOutBuiltinClones(getEncryptedAppList());
        if (list != null && list.size() > 0) {
            final PackageManager pm = DataGhostApp.getAppContext().getPackageManager();
            for (String pkg : list) {
                try {
                    // Flags of 0 ask only for basic package data; a package that is not installed
                    // is printed and skipped, so the result can be shorter than the filtered list.
                    packageInfos.add(pm.getPackageInfo(pkg, 0));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return packageInfos;
    }

    /**
     * Keeps the input order and any duplicates; a null or empty input gives an empty list.
     */
    private static ArrayList<String> filterOutBuiltinClones(List<String> list) {
        final ArrayList<String> appList = new ArrayList<String>();
        // The clone list is rebuilt on every call, and contains does an exact string comparison
        // against each entry.
        final ArrayList<String> clones = getBuiltinCloneApps();
        if (list != null && list.size() > 0) {
            for (String pkg : list) {
                if (!clones.contains(pkg)) {
                    appList.add(pkg);
                    Logger.logVerbose("私密空间过滤后：", "encrty app == " + pkg);
                }
            }
        }
        return appList;
    }

    /**
     * Nine fixed package names: two numbered clone variants for each of four apps plus the
     * encrypt-space package, all matched exactly.
     */
    private static ArrayList<String> getBuiltinCloneApps() {
        final ArrayList<String> appList = new ArrayList<String>();
        appList.add("com.immomo.momo.clone");
        appList.add("com.immomo.momo.clone2");
        appList.add("com.taobao.taobao.clone");
        appList.add("com.taobao.taobao.clone2");
        appList.add("com.tencent.mobileqq.clone");
        appList.add("com.tencent.mobileqq.clone2");
        appList.add("com.tencent.mm.clone");
        appList.add("com.tencent.mm.clone2");
        appList.add("com.obtatec.encryptspace");
        return appList;
    }
}
