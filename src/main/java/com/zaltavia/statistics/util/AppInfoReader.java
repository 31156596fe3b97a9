package com.zaltavia.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the SDK settings the host app declares as application meta-data, and the installed apps.
 */
public class AppInfoReader {

	/** Meta-data holding the app id given by the statistics server. */
	public static final String META_APP_ID = "ZALTAVIA_APPID";
	/** Meta-data holding the distribution channel. */
	public static final String META_CHANNEL = "ZALTAVIA_CHANNEL";
	/** Meta-data holding the activities tracked through lifecycle callbacks, comma separated. */
	public static final String META_ACTIVITIES = "ZALTAVIA_ACTIVITIES";

	private static Bundle readMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (Exception e) {
			LogUtils.debug("AppInfoReader", e.toString());
			return null;
		}
	}

	private static String readMetaString(Context context, String key) {
		Bundle metaData = readMetaData(context);
		if (metaData == null || !metaData.containsKey(key)) {
			return "";
		}
		Object value = metaData.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	public static String readAppId(Context context) {
		return readMetaString(context, META_APP_ID);
	}

	public static String readChannelId(Context context) {
		return readMetaString(context, META_CHANNEL);
	}

	public static String readAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			LogUtils.debug("AppInfoReader", e.toString());
			return "";
		}
	}

	/**
	 * Class names of the tracked activities; empty, never null, when none are declared.
	 */
	public static Set<String> readActivityWhitelist(Context context) {
		Set<String> names = new HashSet<String>();
		String value = readMetaString(context, META_ACTIVITIES);
		for (String name : value.split(",")) {
			if (!TextUtils.isEmpty(name.trim())) {
				names.add(name.trim());
			}
		}
		return names;
	}

	/**
	 * The apps the user installed (system apps left out).
	 */
	public static List<AppInfo> getInstalledApps(Context context) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo info : packages) {
			ApplicationInfo appInfo = info.applicationInfo;
			if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			apps.add(new AppInfo(String.valueOf(appInfo.loadLabel(pm)), info.packageName));
		}
		return apps;
	}
}
