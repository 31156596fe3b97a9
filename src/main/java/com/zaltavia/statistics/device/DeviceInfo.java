/*
 * Collects a snapshot of device, network, hardware and app properties once, at construction, and
 * serialises it as a JSON object with short keys for the info packet. The constructor runs init,
 * which calls the loaders in a fixed order; several of them go through cached helpers backed by
 * DevicePreferences. PacketBuilder sizes its buffer with getSize and writes the toJson output as
 * the payload.
 */
package com.zaltavia.statistics.device;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.core.DevicePreferences;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.sync.task.LocationWorker;
import com.zaltavia.statistics.util.AgentUtils;
import com.zaltavia.statistics.util.BatteryUtils;
import com.zaltavia.statistics.util.CameraUtils;
import com.zaltavia.statistics.util.CpuUtils;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.DeviceProperties;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtils2;
import com.zaltavia.statistics.util.SizeUtils;
import com.zaltavia.statistics.util.StorageUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	private static final String logTag = DeviceInfo.class.getSimpleName();
	/**
	 * The stored config version, narrowed to a byte.
	 */
	private byte cfgVersion;
	private String deviceId;
	/**
	 * Its length counts toward getSize.
	 */
	private byte[] appId = new byte[0];
	private String imei = "";

	private String model = "";

	private String systemVersion = "";

	private String romVersion = "";

	private String account = "";

	private String operatorA = "";

	private String operatorB = "";

	private String channelId = "";

	private String mac = "";

	private String sdkVersion = "2.1.0.f";

	private String cell = "";

	private int resolutionHeight = 0;

	private int resolutionWidth = 0;

	private int phoneType = 0;

	private String androidId = "";

	private String timeZone = "";

	private String modelSoftwareVersion = "";

	private String packageName = "";

	private Context context = null;

	/**
	 * Defaults to "**" and is replaced only by a non-empty value through setUserName;
	 * PacketBuilder sets it to the network type name.
	 */
	private String userName = "**";

	private int cpuCount = 1;

	private String cpuFrequency = "0Mhz";

	/**
	 * Not touched by init, so it keeps DeviceProperties.screenSize and is sent as "ss".
	 */
	private String storageSize = DeviceProperties.screenSize;

	private String runningMemory = "";

	private String availableStorage = "";

	/**
	 * -1 means absent, in which case toJson omits "fp".
	 */
	private long freeMemory = -1L;

	/**
	 * -1 means absent, in which case toJson omits "bp".
	 */
	private long batteryPower = -1L;

	/**
	 * Replaced wholesale by loadStorageSizes; each entry becomes an sdN key, numbered from 1.
	 */
	private List<Long> sdCardSizes = new ArrayList<Long>(2);

	/**
	 * toJson omits "bv" only for 0; any other value, including -1, is sent with an "mAh" suffix,
	 * so 3000 becomes "3000mAh".
	 */
	private int batteryCapacity = -1;

	private DevicePreferences devicePreferences;

	public DeviceInfo(Context context) {
		this.context = context;
		// devicePreferences must be set before init runs, because the CPU, storage, camera and
		// battery loaders read through it.
		this.devicePreferences = new DevicePreferences(this.context);
		init();
	}

	private void loadStorageSizes() {
		sdCardSizes = SizeUtils.getSdCardSizes(context);
	}

	private void loadBatteryCapacity() {
		this.batteryCapacity = BatteryUtils.getBatteryCapacityCached(this.devicePreferences);
	}

	private void loadAvailableStorage() {
		this.availableStorage = StorageUtils.getTotalMemoryCached(this.devicePreferences);
	}

	/**
	 * Below Android M the address comes from getWifiMacAddress; from M onward it comes from
	 * getMacAddressFromShell.
	 */
	private void loadMac() {
		this.mac = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? NetworkUtils2.getWifiMacAddress(this.context)
				: NetworkUtils2.getMacAddressFromShell());
	}

	private void loadCfgVersion() {
		// Goes through PacketBuilder to ConfigManager's stored version, so this builds the
		// ConfigManager singleton if it does not exist yet.
		this.cfgVersion = (byte) PacketBuilder.getConfigVersion(this.context);
	}

	private void loadAppId() {
		this.appId = PacketBuilder.getAppId();
	}

	private void loadDeviceIds() {
		this.deviceId = AgentUtils.getDeviceId();
		this.imei = AgentUtils.getImei();
	}

	private void loadModel() {
		// The model field holds DeviceProperties.encodedDeviceInfo and is sent as "cm".
		this.model = DeviceProperties.encodedDeviceInfo;
	}

	private void loadSystemVersion() {
		this.systemVersion = Build.VERSION.RELEASE;
	}

	private void loadRomVersion() {
		this.romVersion = DeviceProperties.romVersion;
	}

	private void loadChannelId() {
		this.channelId = ZaltaViaAgent.getChannelID();
	}

	private void loadOperatorA() {
		this.operatorA = AgentUtils.getOperatorA();
	}

	private void loadOperatorB() {
		this.operatorB = AgentUtils.getOperatorB();
	}

	private void loadOperators() {
		loadOperatorA();
		loadOperatorB();
	}

	private void loadCell() {
		this.cell = StatisticsManager.getAppVersionName();
	}

	@SuppressWarnings("deprecation")
	private void loadResolution() {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		DisplayMetrics displayMetrics = new DisplayMetrics();

		// Prefer the real size including system decorations, if available
		try {
			// Any exception from the reflective lookup or the invoke falls back to
			// display.getMetrics filling the same DisplayMetrics.
			Method mGetRawH = display.getClass().getDeclaredMethod("getRealMetrics",new Class[]{DisplayMetrics.class});
			mGetRawH.invoke(display, new Object[]{displayMetrics});
		} catch (Exception e){
			display.getMetrics(displayMetrics);
		}
		this.resolutionHeight = displayMetrics.heightPixels;
		this.resolutionWidth = displayMetrics.widthPixels;
	}

	private void loadPhoneType() {
		// Only codes 1, 2 and 3 pass through unchanged; every other code from AgentUtils becomes
		// 0.
		switch (AgentUtils.getPhoneType(this.context)) {
		case 1:
			this.phoneType = 1;
			break;
		case 2:
			this.phoneType = 2;
			break;
		case 3:
			this.phoneType = 3;
			break;
		default:
			this.phoneType = 0;
		}
	}

	private void loadAndroidId() {
		// On failure androidId keeps its empty-string default.
		try {
			this.androidId = AgentUtils.getAndroidId(context);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void loadTimeZone() {
		try{
			// On failure timeZone keeps its empty-string default.
			this.timeZone = TimeZone.getDefault().getID();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void loadModelSoftwareVersion() {
		this.modelSoftwareVersion = DeviceProperties.znVersion;
	}

	private void loadCpuCount() {
		this.cpuCount = CpuUtils.getCpuCount(this.devicePreferences);
	}

	private void loadCpuFrequency() {
		// Appends the unit, so 1800 becomes "1800Mhz".
		this.cpuFrequency = (CpuUtils.getCpuFrequency(this.devicePreferences) + "Mhz");
	}

	private void loadRunningMemory() {
		this.runningMemory = StorageUtils.getDataDirSizeCached(this.devicePreferences);
	}

	private void loadFreeMemory() {
		// This field holds the front camera resolution from CameraUtils and is sent as "fp".
		this.freeMemory = CameraUtils.getFrontCameraResolutionCached(this.context, this.devicePreferences);
	}

	private void loadBatteryPower() {
		// This field holds the back camera resolution from CameraUtils and is sent as "bp".
		this.batteryPower = CameraUtils.getBackCameraResolutionCached(this.context, this.devicePreferences);
	}

	private void init() {
		loadCfgVersion();
		loadAppId();
		loadDeviceIds();
		loadModel();
		loadSystemVersion();
		loadRomVersion();
		loadAccount();
		loadOperators();
		loadChannelId();
		loadCell();
		loadResolution();
		loadPhoneType();
		loadMac();
		loadAndroidId();
		loadTimeZone();
		loadModelSoftwareVersion();
		loadPackageName();
		loadCpuCount();
		loadCpuFrequency();
		loadRunningMemory();
		loadAvailableStorage();
		loadFreeMemory();
		loadBatteryPower();
		loadStorageSizes();
		loadBatteryCapacity();
	}

	/**
	 * Sets account to the provider's username only when the status column reads "login". Any
	 * exception, such as a missing provider or column, is logged at debug level and leaves account
	 * unchanged, and the cursor is closed in finally.
	 */
	public void loadAccount() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.obtatec.account/accountStatus");
			cursor = this.context.getContentResolver().query(uri, null, null, null, null);
			if (!CursorUtils.isEmpty(cursor)) {
				String status = cursor.getString(cursor.getColumnIndex("status"));
				if ((status != null) && (status.equals("login"))) {
					this.account = cursor.getString(cursor.getColumnIndex("username"));
				}
			}
		} catch (Exception e) {
			LogUtils.debug(logTag, LogUtils.getCallerTag("") + e.toString());
		} finally {
			CursorUtils.closeQuietly(cursor);
		}

	}

	public void setUserName(String userName) {
		// Null or empty input is ignored, so the "**" default or an earlier name survives.
		if (TextUtils.isEmpty(userName))
			return;

		this.userName = userName;
	}

	public void loadPackageName() {
		this.packageName = this.context.getPackageName();
	}

	public int getSize() {
		// Sums the app id length, 6 fixed bytes and the JSON length in the default charset; an
		// 8-byte app id with 400 bytes of JSON gives 414. It rebuilds the JSON through toJson on
		// every call.
		int total = this.appId.length + 1 + 1 + 1 + 1 + 2 + toJson().toString().getBytes().length;

		return total;
	}

	public JSONObject toJson() {
		// The "ai" value is read from ZaltaViaAgent when this runs, not taken from the appId
		// field, and imei is sent as "im". A JSONException is printed and the object built so far
		// is returned.
		JSONObject object = new JSONObject();
		try {
			object.put("ai", ZaltaViaAgent.getAppID());
			object.put("im", this.imei);
			object.put("cm", this.model);
			object.put("sv", this.systemVersion);
			object.put("rv", this.romVersion);
			object.put("ac", this.account);
			object.put("oa", this.operatorA);
			object.put("ob", this.operatorB);
			object.put("ci", this.channelId);
			object.put("kv", this.sdkVersion);
			object.put("rh", this.resolutionHeight);
			object.put("rw", this.resolutionWidth);
			object.put("tt", this.phoneType);
			object.put("ma", this.mac);
			object.put("ad", this.androidId);
			object.put("tz", this.timeZone);
			object.put("mv", this.modelSoftwareVersion);
			object.put("pn", this.packageName);
			object.put("un", this.userName);
			object.put("cc", this.cpuCount);
			object.put("cf", this.cpuFrequency);
			object.put("ss", this.storageSize);
			object.put("rs", this.runningMemory);
			object.put("ras", this.availableStorage);
			if (this.freeMemory != -1L) {
				object.put("fp", this.freeMemory);
			}
			if (this.batteryPower != -1L) {
				object.put("bp", this.batteryPower);
			}
			if (this.batteryCapacity != 0) {
				object.put("bv", this.batteryCapacity + "mAh");
			}
			// Numbering starts at sd1: list entries 0 and 1 become sd1 and sd2, each formatted by
			// SizeUtils.formatSize.
			for (int i = 1; i <= this.sdCardSizes.size(); i++) {
				object.put("sd" + i, SizeUtils.formatSize((this.sdCardSizes.get(i - 1)).longValue()));
			}

			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public String toString() {
		// The returned text is the same as toJson().toString().
		JSONObject object = toJson();

		ContentValues values = new ContentValues();
		values.put("AppID", new String(this.appId));
		values.put("channelId", this.channelId);
		values.put("model", this.model);
		values.put("imei", this.deviceId);
		values.put("cfg_version", this.cfgVersion);
		values.put("system_version", this.systemVersion);
		values.put("rom_version", this.romVersion);
		values.put("operatorA", this.operatorA);
		values.put("operatorB", this.operatorB);
		values.put("SDK_version", this.sdkVersion);
		values.put("resolutionHeight", this.resolutionHeight);
		values.put("resolutionWidth", this.resolutionWidth);
		values.put("phone_type", this.phoneType);
		values.put("mac", this.mac);
		values.put("cell", LocationWorker.getInstance(this.context).getTag());
		values.put("android_id", this.androidId);
		values.put("time_zone", this.timeZone);
		values.put("model_software_version", this.modelSoftwareVersion);
		values.put("package_name", this.packageName);
		values.put("cc", this.cpuCount);
		values.put("cf", this.cpuFrequency);
		values.put("ss", this.storageSize);
		values.put("rs", this.runningMemory);
		values.put("ras", this.availableStorage);
		values.put("fp", this.freeMemory);
		values.put("bp", this.batteryPower);
		values.put("bv", this.batteryCapacity);
		for (int i = 1; i <= this.sdCardSizes.size(); i++) {
			values.put("sd" + i, SizeUtils.formatSize((this.sdCardSizes.get(i - 1)).longValue()));
		}

		return object.toString();
	}
}
