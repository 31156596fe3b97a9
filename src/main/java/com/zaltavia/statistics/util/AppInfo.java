package com.zaltavia.statistics.util;

/**
 * One installed application: its label and package name.
 */
public class AppInfo {

	private final String appName;
	private final String packageName;

	public AppInfo(String appName, String packageName) {
		this.appName = appName;
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}
}
