/*
 * Background thread that asks a config server for new config files and downloads them into the
 * configs directory under the data root. It returns early unless CommonUtil reports a mobile
 * network and more than a day has passed since the last fully successful update. A marker file on
 * external storage picks the test or production URL, and system properties can replace either one.
 * The version and last-update time in shared preferences are saved only when every listed file
 * downloads and verifies, so any failure makes the next run retry with the old version.
 */
package com.obtatec.dataghost.network;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.network.ConfigResponseVo.Configs;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.ConfigFileReader;
import com.obtatec.dataghost.util.DeviceIdEncoder;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigUpdater extends Thread {

	private static final String TEST_CONFIG_URL = "http://t-id.config.example/nav/conf/getmoduleconfigv2.do";
	private static final String PROD_CONFIG_URL = "http://id.config.example/nav/conf/getmoduleconfigv2.do";

	private static final String MOD_NAME = "dataghost";

	private static final long ONE_DAY_MILLIS = (long) 1000 * 60 * 60 * 24;
	private static final String CONFIG_DIR_PATH = "/configs/";

	/**
	 * Starts as production; only updateProEnvFlag changes it, and it is left as is when external
	 * storage is not mounted.
	 */
	private Boolean isProEnv = true;

	@Override
	public void run() {
		try {
			if(!CommonUtil.isMobileNetworkAvailable()) {
				return;
			}
			// The last-update time is saved only after a full success, so a failed run does not
			// start a new one-day wait.
			if(!isIntervalElapsed(ONE_DAY_MILLIS)) {
				return;
			}

			// Must run before the URL is chosen, since it decides which of the two URLs is used.
			updateProEnvFlag();

			Logger.debug("开始获取服务器端文件配置信息");
			String url = "";
			// The settings dataghost.config.url / dataghost.config.test.url point at another server.
			if(isProEnv) {
				url = System.getProperty("dataghost.config.url", PROD_CONFIG_URL);
			} else {
				url = System.getProperty("dataghost.config.test.url", TEST_CONFIG_URL);
			}
			ResponseVo responseVo = null;
			try {
				// A null body from buildRequestBody means the POST is sent with no body; any
				// exception is rethrown to the outer catch, logged, and nothing is saved.
				responseVo = HttpHelper.post(url, getHeaders(), buildRequestBody());
			} catch (Exception e) {
				throw e;
			}
			Logger.debug("请求服务器配置文件更新协议，响应为：" + responseVo);
			// A non-200 status, or a 200 with empty data, leaves the stored version and time
			// unchanged.
			if (responseVo.statusCode == 200) {
				if(!CommonUtil.isEmpty(responseVo.data)) {
					ConfigResponseVo configResponseVo = CommonUtil.fromJson(
							responseVo.data, ConfigResponseVo.class);
					updateConfigs(configResponseVo);
				}
			} else {
				Logger.debug("服务器端返回结果有异常，不更新");
			}
		} catch (Exception e) {
			Logger.e(e);
		}
	}

	private void updateConfigs(ConfigResponseVo configResponseVo) {
		if(!configResponseVo.configs.isEmpty()) {
			Logger.debug("开始更新文件");
			boolean isAllSuccess = true;
			for (Iterator iterator = configResponseVo.configs.iterator(); iterator
					.hasNext();) {
				Configs config = (Configs) iterator.next();
				// The path ends in a separator because downloadFile builds the file path as dir
				// plus file name with no separator of its own.
				String savePath = StoragePaths.getDataRootDir() + CONFIG_DIR_PATH;
				String filePath = HttpHelper.downloadFile(config.downloadurl, config.filename,
						savePath );
				if (filePath == null) {
					Logger.debug("文件下载失败");
					isAllSuccess = false;
					// One failed download does not stop the loop; the remaining files are still
					// fetched.
					continue;
				}
				if(!ConfigFileReader.verifyFile(config.filename, filePath)) {
					isAllSuccess = false;
				}

			}
			// Example: three files where one fails verification still leave the other two on disk,
			// but cver and the time are not saved, so the next run sends the old version.
			if(isAllSuccess) {
				saveConfigVersion(configResponseVo.cver);
				saveLastUpdateTime(System.currentTimeMillis());
			}

		} else {
			Logger.debug("已是最新版本，不需要更新文件");
		}

	}

	/**
	 * Returns null if serialization fails or throws, which makes HttpHelper.post send no body.
	 */
	private byte[] buildRequestBody() {
		ConfigRequestVo requestVo = new ConfigRequestVo();
		requestVo.setMod(MOD_NAME);
		requestVo.setSdid(getSdid(DataGhostApp.getAppContext()));
		requestVo.setCver(getConfigVersion());
		try {
			String resultString = CommonUtil.toJson(requestVo);
			if (resultString != null) {
				return resultString.getBytes("UTF-8");
			}
		} catch (Exception e) {
		}
		return null;
	}

	private Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		return headers;
	}

	/**
	 * Returns the device id passed through DeviceIdEncoder, or null when the telephony service
	 * gives an empty id; a null value is then sent as sdid.
	 */
	public String getSdid(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei  = phoneMgr.getDeviceId();
		if (!TextUtils.isEmpty(imei)) {
			String encoderIMEI = DeviceIdEncoder.get(imei);
			return encoderIMEI;
		}
		return null;
	}

	/**
	 * 指定时间间隔是否已过
	 *
	 * @param interval
	 *            时间间隔
	 * @return true-已过；false-未过
	 */
	private boolean isIntervalElapsed(long interval) {
		long lastCheckTime = getLastUpdateTime();
		long curTime = System.currentTimeMillis();
		// The interval must be exceeded strictly. A stored time later than now, such as after the
		// clock was set back, also counts as elapsed, so the check cannot block forever. With the
		// default of 0, every run passes.
		if(curTime - lastCheckTime > interval) {
			return true;
		} else if (curTime < lastCheckTime) {
			return true;
		}
		return false;
	}

	private long getLastUpdateTime() {
		return DataGhostApp.getPrefs().getLong("get_config_last_time", 0L);
	}

	private void saveLastUpdateTime(long time) {
		DataGhostApp.getPrefs().edit().putLong("get_config_last_time", time).commit();
	}

	/**
	 * 获取配置文件版本号
	 */
	private int getConfigVersion() {
		return DataGhostApp.getPrefs().getInt("config_version", 0);
	}

	/**
	 * 保存文件配置版本号
	 */
	private void saveConfigVersion(int configVersion) {
		DataGhostApp.getPrefs().edit().putInt("config_version", configVersion).commit();
	}

	/**
	 * An existing file named account1234567890test at the root of external storage selects the
	 * test environment, and its absence selects production.
	 */
	private void updateProEnvFlag() {
		boolean isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		Logger.debug("SDCard exist=" + isSDCardExist);
		if (isSDCardExist) {
			String sdCardPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File file = new File(sdCardPath + "/account1234567890test");
			if (file.exists()) {
				Logger.debug("file exist");
				setProEnv(false);
			} else {
				Logger.debug("file not exist");
				setProEnv(true);
			}
			Logger.debug("GNAccountApplication.isPRO_ENV()="
					+ (isProEnv));

		}
	}

	private void setProEnv(boolean proEnv) {
		isProEnv = proEnv;
	}
}
