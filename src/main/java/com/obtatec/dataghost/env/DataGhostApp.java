/*
 * Application entry point that sets up process-wide state in onCreate and exposes it through
 * static getters. onCreate first detects the Amigo ROM from the build display string, then
 * publishes this instance, the default preferences and MainManager for the later steps that read
 * them. It then records version info, hands the context to the SDK, installs the bundled busybox,
 * tries to allow itself SMS writes and registers the scan message handler. Three background
 * threads fill in more state later: root and tool flags, the data root directory and a MAC address
 * lookup. Their getters can return false or null until those threads finish. Most public static
 * methods are aliases that forward to one stored flag.
 */
package com.obtatec.dataghost.env;

import amigoui.changecolors.ChameleonColorManager;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.obtatec.dataghost.MainManager;
import com.obtatec.dataghost.SoundManager;
import com.obtatec.dataghost.data.notification.ForegroundTracker;
import com.obtatec.dataghost.data.privatedata.c.CryptQueue;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.handler.ScanMessageHandler;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.statics.StaticCreator;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.util.ToastEnumUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

public class DataGhostApp extends Application {
    public static final String DATA_DIR_PATH = "/amihuanji";

    public static final String TEMP_DIR = "/temp";

    public static final String TXT_EXTENSION = "txt";

    private static final String CALENDAR_PROVIDER_PACKAGE = "com.android.providers.calendar";

    private static final String CONTACTS_PROVIDER_PACKAGE = "com.android.providers.contacts";

    private static final String TELEPHONY_PROVIDER_PACKAGE = "com.android.providers.telephony";

    /**
     * Set in onCreate before any other static state; every context getter returns this object, so
     * they all give null until onCreate runs.
     */
    private static DataGhostApp instance = null;

    private static SharedPreferences preferences = null;

    private static MainManager mainManager = null;

    /**
     * The four flags from amigoSuPresent to systemChownPresent are written only by
     * FeatureFlagsTask on its own thread and read false until it has run.
     */
    private static boolean amigoSuPresent = false;

    private static boolean suExecutable = false;

    private static boolean systemTarPresent = false;

    private static boolean systemChownPresent = false;

    private static boolean smsPermissionGranted = false;

    private static boolean amigoDevice = false;

    /** 数据保存路径，StoragePaths.getSavePath 第一次计算后缓存在这里 */
    private static String savePath = null;

    /** 启动时由 DeviceIdTask 在后台探测得到的数据根目录 */
    static String dataRootDir = null;

    /** 存储根目录，AmiDataStorage.getRootStoragePath 第一次计算后缓存在这里 */
    private static String rootStoragePath = null;

    private static boolean thirdPartyPhone = false;

    private boolean exchangeStarted = false;

    public static DataGhostApp getInstance() {
        return instance;
    }

    public static DataGhostApp getConext() {
        return instance;
    }

    public static DataGhostApp getContext() {
        return instance;
    }

    public static DataGhostApp getAppContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static SharedPreferences getGlobalSp() {
        return preferences;
    }

    public static SharedPreferences getPrefs() {
        return preferences;
    }

    public static SharedPreferences getAppPreferences() {
        return preferences;
    }

    /**
     * True only on the first call after installation; the preference is cleared by that call.
     */
    public static boolean isFirstLaunch() {
        boolean firstLaunch = preferences.getBoolean("first_launch", true);
        if (firstLaunch) {
            // apply writes to disk in the background but updates the in-memory value at once, so a
            // second call in the same process already sees false.
            preferences.edit().putBoolean("first_launch", false).apply();
        }
        return firstLaunch;
    }

    /**
     * The scanning and connect sounds; the same object plays them for the notification ids 21 and
     * 32 that the message handlers use.
     */
    public static SoundManager getSoundManager() {
        return SoundManager.getInstance();
    }

    public static SoundManager getNotificationHelper() {
        return getSoundManager();
    }

    /**
     * Sounds play only while the scanning screen is visible to the user.
     */
    public void setUiVisible(boolean visible) {
        getSoundManager().setNeedPlay(visible);
    }

    public void setForeground(boolean foreground) {
        setUiVisible(foreground);
    }

    public void setAutoConnect(boolean autoConnect) {
        ConnectionStateManager.getInstance().setAutoConnectEnabled(autoConnect);
    }

    public void setExchangeStarted(boolean exchangeStarted) {
        this.exchangeStarted = exchangeStarted;
    }

    public static void setInstance(DataGhostApp instance) {
        DataGhostApp.instance = instance;
    }

    public static MainManager getMainManager() {
        return mainManager;
    }

    public static void setMainManager(MainManager mainManager) {
        DataGhostApp.mainManager = mainManager;
    }

    public static void setPreferences(SharedPreferences preferences) {
        DataGhostApp.preferences = preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay ahead of the CryptQueue check later in this method, which reads the flag set
        // here.
        detectAmigoDisplay();
        // Must come before saveAppVersionInfo, initSdkContext and the toast setup, which read the
        // stored preferences or instance.
        initSingletons();
        saveAppVersionInfo();
        initSdkContext();
        copyBusyboxBinary();
        grantWriteSmsPermission();
        logAppInfo();
        ToastEnumUtil.builder.init(instance);
        registerMessageHandlers();

        try {
            ChameleonColorManager.getInstance().register(this, false);
        } catch (Throwable e) {
            Logger.error(e.getMessage());
        }

        // thirdPartyPhone reflects only CommonUtil.isCompatible().
        setThirdPartyPhone(CommonUtil.isCompatible());
        StaticCreator.getStaticImpl().init();

        startFeatureFlagsTask();

        if (isAmigoDevice()) {
            // CryptQueue is set up only when the build display string contained "amigo".
            CryptQueue.init(this);
        }

        registerActivityLifecycleCallbacks(new ForegroundTracker());

        // dataRootDir stays null until this thread has finished.
        startDeviceIdTask();

        startMacPrefetchTask();
    }

    private void startDeviceIdTask() {
        // The result is stored in the package-private static dataRootDir, which is null until the
        // thread completes.
        new Thread(new DeviceIdTask(this)).start();
    }

    private void startFeatureFlagsTask() {
        new Thread(new FeatureFlagsTask(this)).start();
    }
    
    private void initSingletons() {
        setInstance(this);
        setPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        setMainManager(MainManager.getInstance());
    }

    private void saveAppVersionInfo() {
        // The app_version key always gets the fixed value 1, while the version code and name come
        // from DeviceUtil. Each commit writes synchronously on the main thread.
        int version = 1;
        preferences.edit().putInt("app_version", version).commit();
        preferences.edit().putLong("app_version_code", DeviceUtil.getVersionCode())
                .commit();
        preferences.edit().putString("app_version_name", DeviceUtil.getVersionName())
                .commit();
    }

    private void logAppInfo() {
        try {
            Logger.info("应用信息：" + "deviceName=" + DeviceUtil.getDeviceName() + "," + "versionname="
                    + DeviceUtil.getVersionName() + "," + "versioncode="
                    + DeviceUtil.getVersionCode() + "," + DeviceUtil.getPackageVersionInfo(CONTACTS_PROVIDER_PACKAGE)
                    + "," + DeviceUtil.getPackageVersionInfo(TELEPHONY_PROVIDER_PACKAGE) + ","
                    + DeviceUtil.getPackageVersionInfo(CALENDAR_PROVIDER_PACKAGE));
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void initSdkContext() {
        AmiEnv.setContext(instance);
    }

    private void copyBusyboxBinary() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            // The binary lives in the app's private files directory; if it is already there, only
            // the execute grant is repeated.
            String busyboxFilePath = getApplicationContext().getFilesDir()
                    .getAbsolutePath() + "/busybox";
            File busyboxExecutableFile = new File(busyboxFilePath);

            if (busyboxExecutableFile.exists()) {
                CommonUtil.grantBusyboxExecutable();
                return;
            }

            inputStream = getAssets().open("busybox");
            // Copying to a .tmp file and renaming afterwards keeps a partly written file from
            // sitting at the final path, so a copy cut short is retried at the next start, when
            // the final file is still absent.
            File tempFile = new File(busyboxFilePath + ".tmp");
            fileOutputStream = new FileOutputStream(tempFile);

            int readCount = 0;
            byte[] buffer = new byte[1024];
            while ((readCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, readCount);
            }
            fileOutputStream.flush();
            // Closed here so the data is complete before the rename; the second close in finally
            // has no further effect on a FileOutputStream.
            fileOutputStream.close();
            if (!tempFile.renameTo(busyboxExecutableFile)) {
                Logger.error("busybox rename failed");
                return;
            }

            CommonUtil.grantBusyboxExecutable();
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger.e(e);
                }
            }
        }
    }

    private void grantWriteSmsPermission() {
        // Reset first, so the flag reflects only this attempt and becomes true only if the
        // reflective call returns without throwing.
        setSmsPermissionGranted(false);

        try {
            // 通过反射将写短信的AppOps操作(15)设为允许
            Class<?> appOpsManagerClass = Class.forName("android.app.AppOpsManager");
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            Method setModeMethod = appOpsManagerClass.getMethod("setMode", int.class,
                    int.class, String.class, int.class);
            // The final argument 0 is AppOpsManager.MODE_ALLOWED. setMode is a hidden API that
            // needs a privileged caller; for other apps the invoke throws and the flag stays
            // false.
            setModeMethod.invoke(appOpsManager, 15, getApplicationInfo().uid,
                    getApplicationInfo().packageName, 0);
            setSmsPermissionGranted(true);

            Logger.debug("setWriteSmsPermission ok");
        } catch (ClassNotFoundException e) {
            Logger.error("ClassNotFoundException");
        } catch (Exception e) {
            Logger.error("setWriteSmsPermission error E:" + e.toString());
        }
    }

    private void registerMessageHandlers() {
        ScanMessageHandler scanMessageHandler = new ScanMessageHandler();
        // The single handler is registered for every message id that it lists.
        MessageBus.getInstance().registerListeners(
                Arrays.asList(scanMessageHandler.getMessages()), scanMessageHandler);
    }

    private void detectAmigoDisplay() {
        // Lower-casing makes the match ignore case, so a display string such as "Amigo_ROM" marks
        // the device.
        final String DISPLAY = Build.DISPLAY.toLowerCase();
        if (DISPLAY.contains("amigo")) {
            setAmigoDevice(true);
        } else {
            setAmigoDevice(false);
        }
    }

    private void startMacPrefetchTask() {
        new Thread(new MacPrefetchTask(this)).start();
    }

    public static boolean isAmigoSuPresent() {
        return amigoSuPresent;
    }

    public static void setAmigoSuPresent(boolean amigoSuPresent) {
        DataGhostApp.amigoSuPresent = amigoSuPresent;
    }

    public static boolean isSuExecutable() {
        return suExecutable;
    }

    public static void setSuExecutable(boolean suExecutable) {
        DataGhostApp.suExecutable = suExecutable;
    }

    public static boolean isSystemTarPresent() {
        return systemTarPresent;
    }

    public static void setSystemTarPresent(boolean systemTarPresent) {
        DataGhostApp.systemTarPresent = systemTarPresent;
    }

    public static boolean isSystemChownPresent() {
        return systemChownPresent;
    }

    public static void setSystemChownPresent(boolean systemChownPresent) {
        DataGhostApp.systemChownPresent = systemChownPresent;
    }

    public static boolean isSmsPermissionGranted() {
        return smsPermissionGranted;
    }

    public static void setSmsPermissionGranted(boolean smsPermissionGranted) {
        DataGhostApp.smsPermissionGranted = smsPermissionGranted;
    }

    public static boolean isAmigoDevice() {
        return amigoDevice;
    }

    public static void setAmigoDevice(boolean amigoDevice) {
        DataGhostApp.amigoDevice = amigoDevice;
    }

    public static String getSavePath() {
        return savePath;
    }

    /**
     * The data root directory found by DeviceIdTask at start, null until that thread has run.
     */
    public static String getDataRootDir() {
        return dataRootDir;
    }

    public static void setSavePath(String savePath) {
        DataGhostApp.savePath = savePath;
    }

    /**
     * Returns the cached root path that setRootStoragePath stores, or null until it is first
     * computed.
     */
    public static String getRootStoagePath() {
        return rootStoragePath;
    }

    public static void setRootStoragePath(String rootStoragePath) {
        DataGhostApp.rootStoragePath = rootStoragePath;
    }

    /** amigosu is present (FeatureFlagsTask) */
    public static boolean hasAmigoSu() {
        return isAmigoSuPresent();
    }

    public static boolean isHasAmigoSu() {
        return hasAmigoSu();
    }

    /** su can be executed (FeatureFlagsTask) */
    public static boolean hasSu() {
        return isSuExecutable();
    }

    /**
     * Returns the flag recorded once by FeatureFlagsTask, not a fresh check at call time.
     */
    public static boolean hasRootPermission() {
        return hasSu();
    }

    /** The system has its own tar, so busybox is not needed (FeatureFlagsTask) */
    public static boolean isAosp() {
        return isSystemTarPresent();
    }

    public static boolean isSystemRom() {
        return isAosp();
    }

    /** The system has its own chown, so busybox is not needed (FeatureFlagsTask) */
    public static boolean supportsSystemChown() {
        return isSystemChownPresent();
    }

    /** The app could grant itself WRITE_SMS, which only a system app can */
    public static boolean isSystemApp() {
        // Reads the result that grantWriteSmsPermission recorded during onCreate; it is not
        // re-checked on each call.
        return isSmsPermissionGranted();
    }

    public static boolean isGioneeRom() {
        return isAmigoDevice();
    }

    public static boolean isGioneeDevice() {
        return isAmigoDevice();
    }

    public static boolean isOwnBrandPhone() {
        return isAmigoDevice();
    }

    /** The maker's own apps, whose data can be moved, exist only on its ROM */
    public static boolean isOwnAppSupported() {
        return isAmigoDevice();
    }

    public static boolean supportsOwnApp() {
        return isOwnAppSupported();
    }

    public static boolean isPrivateEnabled() {
        return isOwnAppSupported();
    }

    /** Running on a third-party (non-Amigo) phone; set once at start from CommonUtil.isCompatible */
    public static boolean isCompatibleMode() {
        return isThirdPartyPhone();
    }

    public static boolean isCompatiblePhone() {
        return isCompatibleMode();
    }

    public static boolean isNatMode() {
        return isCompatibleMode();
    }

    public static boolean isThirdPartyPhone() {
        return thirdPartyPhone;
    }

    public static void setThirdPartyPhone(boolean thirdPartyPhone) {
        DataGhostApp.thirdPartyPhone = thirdPartyPhone;
    }
}
