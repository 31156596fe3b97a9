package com.zaltavia.statistics.config;

/**
 * Upload and storage limits, as fetched from the server (ConfigParser) or stored by ConfigManager.
 * Some readers use other names for the same values; those getters read the same fields.
 */
public class Config {

	private int version;
	private int minFlowUploadOnceWifi;
	private int wifiMaxUploadSize;
	private int minFlowUploadOnceMobile;
	private int gprsMaxUploadSize;
	private int tableMaxNumber;
	private int appEventCountWhenCheckUpload;
	private int enableStatisticsActivity;
	private int maxDatabaseStore;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getMinFlowUploadOnceWifi() {
		return minFlowUploadOnceWifi;
	}

	public void setMinFlowUploadOnceWifi(int minFlowUploadOnceWifi) {
		this.minFlowUploadOnceWifi = minFlowUploadOnceWifi;
	}

	public int getWifiMaxUploadSize() {
		return wifiMaxUploadSize;
	}

	public void setWifiMaxUploadSize(int wifiMaxUploadSize) {
		this.wifiMaxUploadSize = wifiMaxUploadSize;
	}

	public int getMinFlowUploadOnceMobile() {
		return minFlowUploadOnceMobile;
	}

	public void setMinFlowUploadOnceMobile(int minFlowUploadOnceMobile) {
		this.minFlowUploadOnceMobile = minFlowUploadOnceMobile;
	}

	public int getGprsMaxUploadSize() {
		return gprsMaxUploadSize;
	}

	public void setGprsMaxUploadSize(int gprsMaxUploadSize) {
		this.gprsMaxUploadSize = gprsMaxUploadSize;
	}

	public int getTableMaxNumber() {
		return tableMaxNumber;
	}

	public void setTableMaxNumber(int tableMaxNumber) {
		this.tableMaxNumber = tableMaxNumber;
	}

	public int getAppEventCountWhenCheckUpload() {
		return appEventCountWhenCheckUpload;
	}

	public void setAppEventCountWhenCheckUpload(int appEventCountWhenCheckUpload) {
		this.appEventCountWhenCheckUpload = appEventCountWhenCheckUpload;
	}

	public int getEnableStatisticsActivity() {
		return enableStatisticsActivity;
	}

	public void setEnableStatisticsActivity(int enableStatisticsActivity) {
		this.enableStatisticsActivity = enableStatisticsActivity;
	}

	public int getMaxDatabaseStore() {
		return maxDatabaseStore;
	}

	public void setMaxDatabaseStore(int maxDatabaseStore) {
		this.maxDatabaseStore = maxDatabaseStore;
	}

	/** Smallest batch worth sending over Wi-Fi (UploadDataTask). */
	public int getWifiMinUploadSize() {
		return minFlowUploadOnceWifi;
	}

	/** Smallest batch worth sending over mobile data (UploadDataTask). */
	public int getMobileMinUploadSize() {
		return minFlowUploadOnceMobile;
	}

	/** Bytes that may go over mobile data per day (UploadDataTask). */
	public int getMobileDailyUploadLimit() {
		return gprsMaxUploadSize;
	}

	/** Distinct error reports kept before only repeats are counted (SendCountCalculator). */
	public int getCountLimit() {
		return maxDatabaseStore;
	}

	/** Rows a table holds before the oldest is dropped for a new one (SendCountCalculator). */
	public int getSizeLimit() {
		return tableMaxNumber;
	}

	/** Whether activity records are kept (SendCountCalculator, activity table). */
	public boolean isActivityStatisticsEnabled() {
		return enableStatisticsActivity != 0;
	}

	@Override
	public String toString() {
		return "Config{version=" + version + ", minFlowUploadOnceWifi=" + minFlowUploadOnceWifi
				+ ", wifiMaxUploadSize=" + wifiMaxUploadSize + ", minFlowUploadOnceMobile=" + minFlowUploadOnceMobile
				+ ", gprsMaxUploadSize=" + gprsMaxUploadSize + ", tableMaxNumber=" + tableMaxNumber
				+ ", appEventCountWhenCheckUpload=" + appEventCountWhenCheckUpload
				+ ", enableStatisticsActivity=" + enableStatisticsActivity + ", maxDatabaseStore=" + maxDatabaseStore + "}";
	}
}
