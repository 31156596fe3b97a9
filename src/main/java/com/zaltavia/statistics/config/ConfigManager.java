/*
 * Keeps one process-wide Config, loaded from SharedPreferences with a default for each key when
 * the singleton is first built. checkUpload runs a ConfigFetchTask with the current version. When
 * that task delivers a Config through ConfigObserver, the observer swaps it in, notifies the
 * listener and writes every field back to preferences, so the next process start reloads it. The
 * config field is volatile so that a replacement made by the observer is visible to threads
 * reading through getConfig.
 */
package com.zaltavia.statistics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavia.statistics.callback.ConfigCallback;
import com.zaltavia.statistics.task.ConfigFetchTask;

/**
 * Process-wide holder of the current Config, backed by the "zaltavia_config" preferences.
 */
public class ConfigManager {
	/**
	 * Double-checked locking: volatile so that threads skipping the synchronized createInstance
	 * see a fully constructed manager.
	 */
	private static volatile ConfigManager instance;
	volatile Config config;
	ConfigListener listener;
	/**
	 * Created with this; config and listener are package-private so the observer in this package
	 * can write the one and read the other.
	 */
	private ConfigCallback callback = new ConfigObserver(this);
	private SharedPreferences prefs;
	/**
	 * One editor is shared by every save, and saveConfig commits synchronously.
	 */
	private SharedPreferences.Editor editor;

	private ConfigManager(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		this.prefs = context.getSharedPreferences("zaltavia_config", 0);
		this.editor=this.prefs.edit();
		loadConfig();
	}

	/**
	 * Lazy singleton: the Context is used only by the call that builds the instance, and later
	 * calls ignore it.
	 */
	public static ConfigManager getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	/**
	 * Persists all nine fields under the same keys the read methods use, so a restart reloads
	 * exactly this config; commit blocks until the write finishes.
	 */
	void saveConfig(Config config) {
		this.editor.putInt("cfg_ver_num", config.getVersion());
		this.editor.putInt("cfg_min_flow_upload_once_wifi", config.getMinFlowUploadOnceWifi());
		this.editor.putInt("cfg_wifi_max_upload_size", config.getWifiMaxUploadSize());
		this.editor.putInt("cfg_min_flow_upload_once_mobile", config.getMinFlowUploadOnceMobile());
		this.editor.putInt("cfg_gprs_max_upload_size", config.getGprsMaxUploadSize());
		this.editor.putInt("cfg_table_max_number", config.getTableMaxNumber());
		this.editor.putInt("cfg_appevent_count_when_check_upload", config.getAppEventCountWhenCheckUpload());
		this.editor.putInt("cfg_enable_statistics_activity", config.getEnableStatisticsActivity());
		this.editor.putInt("cfg_max_database_store", config.getMaxDatabaseStore());
		this.editor.commit();
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from building two
	 * managers.
	 */
	private static synchronized void createInstance(Context context) {
		if (instance == null) {
			instance = new ConfigManager(context);
		}
	}

	/**
	 * Each field falls back to its default when its key was never saved; for example, a fresh
	 * install gets version 1, Wi-Fi max 100000, mobile max 10000 and minimum mobile flow 500.
	 */
	private void loadConfig() {
		this.config = new Config();
		this.config.setVersion(getVersion());
		this.config.setAppEventCountWhenCheckUpload(readAppEventCount());
		this.config.setEnableStatisticsActivity(readEnableActivity());
		this.config.setGprsMaxUploadSize(readGprsMaxUploadSize());
		this.config.setMinFlowUploadOnceMobile(readMinFlowMobile());
		this.config.setWifiMaxUploadSize(readWifiMaxUploadSize());
		this.config.setMinFlowUploadOnceWifi(readMinFlowWifi());
		this.config.setTableMaxNumber(readTableMaxNumber());
		this.config.setMaxDatabaseStore(readMaxDatabaseStore());
	}

	private int readMaxDatabaseStore() {
		return this.prefs.getInt("cfg_max_database_store", 5);
	}

	private int readWifiMaxUploadSize() {
		return this.prefs.getInt("cfg_wifi_max_upload_size", 100000);
	}

	private int readMinFlowWifi() {
		return this.prefs.getInt("cfg_min_flow_upload_once_wifi", 0);
	}

	private int readMinFlowMobile() {
		return this.prefs.getInt("cfg_min_flow_upload_once_mobile", 500);
	}

	private int readGprsMaxUploadSize() {
		return this.prefs.getInt("cfg_gprs_max_upload_size", 10000);
	}

	private int readTableMaxNumber() {
		return this.prefs.getInt("cfg_table_max_number", 5000);
	}

	private int readAppEventCount() {
		return this.prefs.getInt("cfg_appevent_count_when_check_upload", 10);
	}

	private int readEnableActivity() {
		return this.prefs.getInt("cfg_enable_statistics_activity", 0);
	}

	/**
	 * Read straight from preferences rather than from config, so it reflects the last saved
	 * version, or 1 if none was saved.
	 */
	public int getVersion() {
		return this.prefs.getInt("cfg_ver_num", 1);
	}

	/**
	 * Calls run() directly, so the fetch executes on the calling thread with the in-memory
	 * version; a received config arrives at ConfigObserver.onConfigReceived.
	 */
	public void checkUpload() {
		new ConfigFetchTask(this.callback, this.config.getVersion()).run();
	}

	public Config getConfig() {
		return this.config;
	}
}
