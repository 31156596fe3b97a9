package com.obtatec.dataghost.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.icu.text.Transliterator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Telephony;
import android.database.DatabaseUtils;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModel;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：JSON、界面、存储、应用包、网络等。一个功能有多个名字时，其余名字调用同一个实现。
 */
public class CommonUtil {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private static final String FILE_PROVIDER_AUTHORITY = "com.obtatec.dataghost.fileProvider";
    private static final long ONE_MB = 1024L * 1024L;

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    /** 防止重复点击：两次有效点击至少间隔500毫秒 */
    private static final ClickThrottle REPEAT_CALL_THROTTLE = new ClickThrottle(500L);

    private static Context context() {
        return DataGhostApp.getAppContext();
    }

    // ---------------------------------------------------------------- empty checks

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // ---------------------------------------------------------------- JSON

    public static ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }

    /**
     * 对象转JSON，失败时返回null
     */
    public static String toJson(Object object) {
        try {
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static String serialize(Object object) {
        return toJson(object);
    }

    /**
     * JSON转对象，失败时返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return OBJECT_MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static <T> T getEntity(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * JSON转带泛型的对象（如List），失败时返回null
     */
    public static <T> T fromJsonToList(String json, TypeReference<T> typeReference) {
        try {
            return OBJECT_MAPPER.readValue(json, typeReference);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static <T> T getEntityList(String json, TypeReference<T> typeReference) {
        return fromJsonToList(json, typeReference);
    }

    // ---------------------------------------------------------------- UI

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 按原始尺寸解码图片资源后显示，不能解码为位图的资源（如XML图形）直接设置
     */
    public static void setRawImage(Activity activity, ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = activity.getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            Logger.e(e);
        } finally {
            closeQuietly(inputStream);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(resId);
        }
    }

    public static void setNavigationBarColor(Activity activity, int color, boolean lightBar) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(color);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 距上次有效调用不足500毫秒时返回true
     */
    public static boolean isRapidRepeatCall() {
        return !REPEAT_CALL_THROTTLE.canClick();
    }

    public static boolean isFastDoubleClick() {
        return isRapidRepeatCall();
    }

    public static boolean isKeyguardLocked(Activity activity) {
        KeyguardManager keyguardManager = (KeyguardManager) activity
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * 省电模式开启时返回1，否则返回0
     */
    public static int getPowerMode(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode() ? 1 : 0;
    }

    // ---------------------------------------------------------------- storage

    /**
     * 路径所在分区的可用字节数，路径不可用时为0
     */
    public static long getAvailableSpace(String path) {
        try {
            return DataGhostUtil.getSDAvailableSize(path);
        } catch (Exception e) {
            Logger.e(e);
            return 0;
        }
    }

    /**
     * 对方手机上报的可用容量（MB），对方未上报容量时为0
     */
    public static double getCapacityInMb() {
        AmiUserInfo userInfo = ModelRegistry.getHostModel().getCurrentUser();
        if (userInfo instanceof AmiUserInfoV2) {
            return MathUtil.divide(((AmiUserInfoV2) userInfo).getCapacity(), ONE_MB);
        }
        return 0;
    }

    /**
     * 对方手机的可用容量小于选中数据的总大小时返回true；对方未上报容量时视为足够
     */
    public static boolean isCapacityNotEnough() {
        AmiUserInfo userInfo = ModelRegistry.getHostModel().getCurrentUser();
        if (!(userInfo instanceof AmiUserInfoV2)) {
            return false;
        }
        DataModel model = DataFactory.createModel();
        long selectedSize = 0;
        for (DataType type : model.getSelectedTypes()) {
            selectedSize += model.getSelectedSize(type);
        }
        return ((AmiUserInfoV2) userInfo).getCapacity() < selectedSize;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static ArrayList<String> getWritableVolumePaths() {
        return StoragePaths.listWritableVolumes();
    }

    public static File newFile(String path) {
        return new File(path);
    }

    public static boolean isFileExist(String path) {
        return !isEmpty(path) && new File(path).exists();
    }

    /**
     * 文件名以"."开头的为隐藏文件
     */
    public static boolean isFileHidden(String path) {
        return !isEmpty(path) && new File(path).getName().startsWith(".");
    }

    // ---------------------------------------------------------------- packages

    public static void installApk(String filePath, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            intent.setDataAndType(uri, APK_MIME_TYPE);
        } else {
            intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
        }
        activity.startActivity(intent);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return isPackageInstalled(packageName, context);
    }

    /**
     * 未安装时返回null
     */
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return context().getPackageManager().getPackageInfo(packageName, flags);
        } catch (NameNotFoundException e) {
            Logger.w("package not found: " + packageName);
            return null;
        }
    }

    /**
     * 最多查询retryCount次（刚安装的应用可能还查不到），每次间隔100毫秒
     */
    public static PackageInfo getPackageInfoWithRetry(String packageName, int retryCount) {
        PackageInfo packageInfo = getPackageInfo(packageName, 0);
        for (int i = 1; packageInfo == null && i < retryCount; i++) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                Logger.e(e);
                break;
            }
            packageInfo = getPackageInfo(packageName, 0);
        }
        return packageInfo;
    }

    public static List<PackageInfo> getInstalledPackages(int flags) {
        try {
            return context().getPackageManager().getInstalledPackages(flags);
        } catch (Exception e) {
            Logger.e(e);
            return new ArrayList<PackageInfo>();
        }
    }

    public static List<PackageInfo> getInstalledPackages2(int flags) {
        return getInstalledPackages(flags);
    }

    public static List<String> getInstalledPackageNames(int flags) {
        List<String> names = new ArrayList<String>();
        for (PackageInfo info : getInstalledPackages(flags)) {
            names.add(info.packageName);
        }
        return names;
    }

    /**
     * 安装包文件的信息，其applicationInfo指向该文件，解析失败时返回null
     */
    private static PackageInfo getArchiveInfo(String apkPath, Context context) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }

    public static String getApkPackageName(String apkPath, Context context) {
        PackageInfo info = getArchiveInfo(apkPath, context);
        return info == null ? null : info.packageName;
    }

    public static String getPackageNameFromApk(String apkPath, Context context) {
        return getApkPackageName(apkPath, context);
    }

    /**
     * 安装包的应用名称，取不到时返回null
     */
    public static String getAppNameFromApk(String apkPath, Context context) {
        PackageInfo info = getArchiveInfo(apkPath, context);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        CharSequence label = context.getPackageManager().getApplicationLabel(info.applicationInfo);
        return label == null ? null : label.toString();
    }

    public static String getAppName(String apkPath, Context context) {
        return getAppNameFromApk(apkPath, context);
    }

    /**
     * 旧方式：从安装包自身的资源里读取名称字符串，取不到时返回null
     */
    public static String getAppNameFromApkLegacy(String apkPath, Context context) {
        PackageInfo info = getArchiveInfo(apkPath, context);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        try {
            if (appInfo.labelRes != 0) {
                return context.getPackageManager().getResourcesForApplication(appInfo)
                        .getText(appInfo.labelRes).toString();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        return appInfo.nonLocalizedLabel == null ? null : appInfo.nonLocalizedLabel.toString();
    }

    public static String getAppNameForL(String apkPath, Context context) {
        return getAppNameFromApkLegacy(apkPath, context);
    }

    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(apkPath, context);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        return context.getPackageManager().getApplicationIcon(info.applicationInfo);
    }

    public static Drawable getIconFromApk(Context context, String apkPath) {
        return getApkIcon(context, apkPath);
    }

    public static String getApkVersionName(Context context, String apkPath) {
        PackageInfo info = getArchiveInfo(apkPath, context);
        return info == null ? null : info.versionName;
    }

    public static String getVersionNameFromApk(Context context, String apkPath) {
        return getApkVersionName(context, apkPath);
    }

    public static Drawable getPackageIcon(Context context, PackageInfo packageInfo) {
        return context.getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
    }

    public static Drawable getIconByPackageInfo(Context context, PackageInfo packageInfo) {
        return getPackageIcon(context, packageInfo);
    }

    /**
     * 已安装应用的版本号，未安装时为0
     */
    public static int getPackageVersionCode(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (NameNotFoundException e) {
            return 0;
        }
    }

    public static int getVersionCodeByPackageName(String packageName, Context context) {
        return getPackageVersionCode(packageName, context);
    }

    public static int getVersionCode(ApplicationInfo applicationInfo) {
        return getPackageVersionCode(applicationInfo.packageName, context());
    }

    public static int getVersionCodeOf(ApplicationInfo applicationInfo) {
        return getVersionCode(applicationInfo);
    }

    public static int getUidByPackageName(String packageName) throws NameNotFoundException {
        return context().getPackageManager().getApplicationInfo(packageName, 0).uid;
    }

    public static int getUID(String packageName) throws NameNotFoundException {
        return getUidByPackageName(packageName);
    }

    public static String getDataDirByPackageName(String packageName) throws NameNotFoundException {
        return context().getPackageManager().getApplicationInfo(packageName, 0).dataDir;
    }

    public static boolean isDefaultSmsApp() {
        Context context = context();
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    // ---------------------------------------------------------------- shell

    /**
     * 给 files 目录下的 busybox 加上可执行权限
     */
    public static boolean grantBusyboxExecutable() {
        File busybox = new File(context().getFilesDir(), "busybox");
        return busybox.exists() && busybox.setExecutable(true, false);
    }

    // ---------------------------------------------------------------- device / env

    /**
     * 兼容模式：运行在非Amigo系统（第三方手机）上
     */
    public static boolean isCompatible() {
        return !DataGhostApp.isAmigoDevice();
    }

    public static boolean isBelowAndroidN() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetworkAvailable() {
        return isNetworkAvailable();
    }

    /**
     * 当前连接的是WiFi
     */
    public static boolean isWifiState() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isChineseOrEnglishLocale() {
        String language = Locale.getDefault().getLanguage();
        return "zh".equals(language) || "en".equals(language);
    }

    /**
     * 对方手机的厂商含"gionee"（不区分大小写）
     */
    public static boolean isGioneeDevice(AmiUserInfo userInfo) {
        return userInfo != null && userInfo.getDeviceManufacturer() != null
                && userInfo.getDeviceManufacturer().toLowerCase(Locale.ROOT).contains("gionee");
    }

    /**
     * 长度大于3的IMEI视为有效
     */
    public static boolean isLongerThanThree(String imei) {
        return imei != null && imei.length() > 3;
    }

    public static boolean isValidIMEI(String imei) {
        return isLongerThanThree(imei);
    }

    // ---------------------------------------------------------------- strings

    /**
     * 字符串的MD5（UTF-8，32位小写十六进制）
     */
    public static String md5Combined(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    String.valueOf(text).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    /**
     * 汉字转为拼音（无声调），其他字符不变
     */
    public static String toPinyin(String text) {
        if (isEmpty(text)) {
            return text;
        }
        try {
            return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
        } catch (Exception e) {
            Logger.e(e);
            return text;
        }
    }

    public static String toStringOrNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * 生成 "column in (v1,v2,...)"，字符串值加引号转义
     */
    public static String buildInClause(String column, List<?> values) {
        StringBuilder builder = new StringBuilder(column).append(" in (");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            Object value = values.get(i);
            builder.append(value instanceof Number ? value.toString()
                    : DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        return builder.append(')').toString();
    }

    public static String buildInSql(String column, List<?> values) {
        return buildInClause(column, values);
    }

    public static String buildStringWithToken(List<String> items, String token) {
        return TextUtils.join(token, items);
    }

    public static String join(List<String> items, String token) {
        return buildStringWithToken(items, token);
    }

    // ---------------------------------------------------------------- streams

    public static byte[] readStreamToBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, count);
        }
        return outputStream.toByteArray();
    }

    public static byte[] inputStream2byte(InputStream inputStream) throws IOException {
        return readStreamToBytes(inputStream);
    }

    public static String readStreamToString(InputStream inputStream) throws IOException {
        return new String(readStreamToBytes(inputStream), "UTF-8");
    }

    public static String inputStream2String(InputStream inputStream) throws IOException {
        return readStreamToString(inputStream);
    }

    private static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.e(e);
            }
        }
    }
}
