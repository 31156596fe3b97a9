package com.zaltavia.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.store.EventStore;
import com.zaltavia.statistics.sync.task.LocationWorker;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

/**
 * Shared helpers of the SDK. Device ids are read once by collectDeviceInfo and served from memory,
 * since records read them in their field initializers.
 */
public class AgentUtils {

	/** Preference key of the SDK version that last ran its startup housekeeping. */
	private static final String KEY_SDK_MARK = "zaltavia_key_sdk_mark";

	/** Java system property that, set to true, sends to the test servers. */
	public static final String PROP_TEST_MODE = "zaltavia.statistics.test";

	private static volatile Context appContext;
	private static volatile String imei = "";
	private static volatile String deviceId = "";

	public static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei() {
		return imei;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static int getPhoneType(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		return tm == null ? 0 : tm.getPhoneType();
	}

	/** Operator of the first SIM, from the system property (two SIMs are separated by a comma). */
	public static String getPrimaryOperatorCode() {
		String value = DeviceProperties.getOperatorNumeric("");
		int comma = value.indexOf(',');
		return comma < 0 ? value : value.substring(0, comma);
	}

	/** Operator of the second SIM: after the comma, or the second SIM's own property. */
	public static String getSecondaryOperatorCode() {
		String value = DeviceProperties.getOperatorNumeric("");
		int comma = value.indexOf(',');
		if (comma >= 0) {
			return value.substring(comma + 1);
		}
		return DeviceProperties.getOperatorNumeric2("");
	}

	public static String getOperatorA() {
		return getPrimaryOperatorCode();
	}

	public static String getOperatorB() {
		return getSecondaryOperatorCode();
	}

	/** MCC (3 digits) plus MNC (2 or 3 digits). */
	public static boolean isValidOperatorCode(String code) {
		return code != null && code.matches("\\d{5,6}");
	}

	/**
	 * Network type, cell tag, SIM operator, location and address of the moment, as PageRecord
	 * sets them on page events.
	 */
	public static void fillCommonInfo(StatisticsRecord record, Context context) {
		record.setNetworkType(NetworkUtils2.getNetworkTypeName(context));
		LocationWorker worker = LocationWorker.getInstance(context);
		record.setBaseStationInfo(worker.getTag());
		record.setWifiMac(LocationWorker.getSimOperator(context));
		record.setGpsInfo(worker.getLocation());
		record.setAddress(worker.getAddress());
	}

	/**
	 * The page a context stands for: its class name.
	 */
	public static String getPageName(Context context) {
		return context.getClass().getName();
	}

	/**
	 * JSON object text of the parameters; "" for none.
	 */
	public static String toJsonString(Map<String, Object> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		return new JSONObject(params).toString();
	}

	/**
	 * At most length chars of the parameter text.
	 */
	public static String encodeParams(String params, int length) {
		return truncate(params, length);
	}

	public static String truncate(String text, int length) {
		if (text == null) {
			return "";
		}
		return text.length() > length ? text.substring(0, length) : text;
	}

	/**
	 * Trimmed, "" for null.
	 */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}

	/**
	 * URL-encoded UTF-8.
	 */
	public static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static String getStackTraceText(Throwable throwable) {
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		throwable.printStackTrace(printer);
		printer.flush();
		return writer.toString();
	}

	/**
	 * The app version goes before the stack, so one crash in two versions is counted apart.
	 */
	public static String getErrorPrefix() {
		return "[" + StatisticsManager.getAppVersionName() + "]";
	}

	/**
	 * Activity lifecycle callbacks exist from API 14.
	 */
	public static boolean isLifecycleSupported() {
		return Build.VERSION.SDK_INT >= 14;
	}

	/**
	 * Once a day: no upload has succeeded yet today.
	 */
	public static boolean shouldForceUpload(Context context) {
		long previous = com.zaltavia.statistics.core.SdkPreferences.getInstance(context).getPreviousUploadTime();
		return !isToday(previous);
	}

	public static boolean isTestMode() {
		return Boolean.parseBoolean(System.getProperty(PROP_TEST_MODE, "false"));
	}

	public static boolean isToday(long time) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * The SDK version now running; startup housekeeping is done once per version.
	 */
	public static String getCurrentMark() {
		return StatisticsManager.getSdkVersion();
	}

	private static String getStoredMark() {
		Context context = appContext;
		if (context == null) {
			return null;
		}
		return sdkPreferences(context).getString(KEY_SDK_MARK, null);
	}

	private static SharedPreferences sdkPreferences(Context context) {
		return context.getSharedPreferences("zaltavia_sdk_pre", Context.MODE_PRIVATE);
	}

	/**
	 * An earlier SDK version ran here before.
	 */
	public static boolean needsRestoreState(String mark) {
		String stored = getStoredMark();
		return stored != null && !stored.equals(mark);
	}

	/**
	 * This SDK version has not done its housekeeping yet.
	 */
	public static boolean needsCleanOldFiles(String mark) {
		return appContext != null && !mark.equals(getStoredMark());
	}

	/**
	 * The send order kept by an earlier version starts again from the default order.
	 */
	public static void restoreState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("zaltavia_pre_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith("zaltavia_key_position_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	/**
	 * Databases of earlier versions ("statistics*" other than statistics.db) are deleted, then the
	 * running version is recorded.
	 */
	public static void cleanOldFiles(Context context) {
		String[] names = context.databaseList();
		if (names != null) {
			for (String name : names) {
				if (name.startsWith("statistics") && !name.startsWith("statistics.db")) {
					context.deleteDatabase(name);
				}
			}
		}
		sdkPreferences(context).edit().putString(KEY_SDK_MARK, getCurrentMark()).commit();
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeStream(InputStream stream) {
		closeQuietly(stream);
	}

	/**
	 * The value after "key:" or "key=" in a text file such as /proc/meminfo; null when absent.
	 */
	public static String readKeyValue(String path, String key) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(new File(path)));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(key)) {
					String rest = line.substring(key.length()).trim();
					if (rest.startsWith(":") || rest.startsWith("=")) {
						rest = rest.substring(1).trim();
					}
					return rest;
				}
			}
		} catch (Exception e) {
			LogUtils.debug("AgentUtils", e.toString());
		} finally {
			closeQuietly(reader);
		}
		return null;
	}

	/**
	 * Opens the event store (database and write thread).
	 */
	public static void setupStorage(Context context) {
		EventStore.getInstance(context);
	}

	/**
	 * Keeps the application context for the helpers that take none, and builds the location
	 * worker on the calling (looper) thread, since its phone listeners need a looper.
	 */
	public static void initEnvironment(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		LocationWorker.getInstance(appContext);
	}

	/**
	 * Reads the phone's ids once; without the permission they stay "".
	 */
	@SuppressWarnings("deprecation")
	public static void collectDeviceInfo(Context context) {
		TelephonyManager tm = getTelephonyManager(context);
		if (tm == null) {
			return;
		}
		try {
			String id = tm.getDeviceId();
			deviceId = id == null ? "" : id;
		} catch (Exception e) {
			LogUtils.debug("AgentUtils", "getDeviceId " + e);
		}
		try {
			String value = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
			imei = value == null ? "" : value;
		} catch (Exception e) {
			LogUtils.debug("AgentUtils", "getImei " + e);
		}
	}

	public static void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * "Android <release>; <model>".
	 */
	public static String getDeviceInfo() {
		return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
	}

	public static String buildUserAgent(String deviceInfo) {
		if (TextUtils.isEmpty(deviceInfo)) {
			return "ZaltaViaAgent/" + StatisticsManager.getSdkVersion();
		}
		return "ZaltaViaAgent/" + StatisticsManager.getSdkVersion() + " (" + deviceInfo + ")";
	}
}
