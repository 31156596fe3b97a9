/*
 * Runs on a background thread and asks a config server whether newer config files exist, at most
 * once per day and only on Wi-Fi. Each run calls initEnv, which chooses the production or test URL
 * by checking for a marker file on external storage. The request carries the module name, a device
 * id derived from the IMEI, and the stored version of the config file. Each listed file is
 * downloaded and written with FileUtils.writeToSystemFile. Versions and the last check time are
 * kept in the app's global SharedPreferences.
 */
package com.obtatec.dataghost.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.FileUtils;
import com.obtatec.dataghost.util.GNDecodeUtils;
import com.obtatec.dataghost.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateConfigFile extends Thread {
	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms, the minimum gap between two checks.
	 */
	private static final long timeInterval = 24 * 60 * 60 * 1000;
	private static final String CONFIG_URL = "http://id.config.example/nav/conf/getmoduleconfig.do";
	private static final String CONFIG_URL_TEST = "http://t-id.config.example/nav/conf/getmoduleconfig.do";
	private static final String SAVE_FILE_PATH = "/configs/";
	private static final String OWN_APP_CONFIGURATION_NAME = "own_app_configuration.txt";
	private Boolean PRO_ENV = Boolean.valueOf(true);
	
	@Override
	public void run() {
		try {
			// If either check fails, run returns without touching the stored last time.
			if (CommonUtil.isWifiState() && isEffectiveTime(timeInterval)) {
			    initEnv();
				LogUtil.i("开始获取服务器端文件配置信息");
				String url = PRO_ENV ? CONFIG_URL : CONFIG_URL_TEST;
				ResponseVo response = 
				        HttpRequest.doPost(url, getHeaders(), getRequesBody());
				LogUtil.i("请求服务器配置文件更新协议，响应为：" + response);
				// This return and the empty-data return below both skip saveLastTime, so the next
				// run retries instead of waiting a day.
				if(response.statusCode != 200){
					LogUtil.i("服务器端返回结果有异常，不更新");
					return;
				}
				
				if(CommonUtil.isEmpty(response.data)){
					LogUtil.i("已是最新版本，不需要更新文件");
					return;
				}
				
				ConfigResponseVo configResponseVo = 
				        CommonUtil.getEntity(response.data, ConfigResponseVo.class);
				
				// An empty list still falls through to saveLastTime, which counts as a completed
				// check.
				if(configResponseVo.configs.isEmpty()){
					LogUtil.i("已是最新版本，不需要更新文件");
				} else {
					LogUtil.i("开始更新文件");
					for(ConfigResponseVo.Configs config : configResponseVo.configs){
						String saveFilePath = AmiDataStorage.getRootStoragePath() + SAVE_FILE_PATH;
						// A failed download is skipped. If the write fails, the old version stays
						// stored, so the request still reports that version on the next check.
						String filePath = HttpRequest.downLoadFile(config.downloadurl, config.filename, saveFilePath);
						if (filePath == null) {
							LogUtil.i("文件下载失败");
							continue;
						}
						
						boolean writeSuccess = 
						        FileUtils.writeToSystemFile(OWN_APP_CONFIGURATION_NAME, filePath);
						if(writeSuccess){
							saveConfigFileInfo(config.filename, config.serverVersion);
						}
					}
				}
				// Saved even when some downloads or writes failed, which delays the next check by
				// a full day.
				saveLastTime(System.currentTimeMillis());
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Returns null when serialization yields null or throws, and the exception is dropped.
	 */
	private byte[] getRequesBody(){
		ConfigRequestVo configRequestVo = new ConfigRequestVo();
		configRequestVo.setMod("dataghost");
		// May be null when the device id is empty, and the body is still built.
		configRequestVo.setSdid(getSdId(DataGhostApp.getConext()));
		configRequestVo.addConfig(OWN_APP_CONFIGURATION_NAME, getConfigVersion(OWN_APP_CONFIGURATION_NAME));
		
		try {
			String jsonBody = CommonUtil.serialize(configRequestVo);
			if(jsonBody != null){
				return jsonBody.getBytes("UTF-8");
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	private Map<String, String> getHeaders(){
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		return headers;
	}
	
	public String getSdId(Context context) {
        TelephonyManager phoneMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = phoneMgr.getDeviceId();
        // A null or empty IMEI gives null; otherwise the IMEI is passed through GNDecodeUtils.get.
        if (!TextUtils.isEmpty(imei)) {
            return GNDecodeUtils.get(imei);
        }
        return null;
    }
	
	private boolean isEffectiveTime(long timeInterval){
		long lastTime = getLastTime();
		long curTime = System.currentTimeMillis();
		
		// Example: with nothing stored, lastTime is 0, so any real clock passes. If the clock was
		// set back, curTime − lastTime is negative and the second clause forces a check.
		return ((curTime - lastTime) > timeInterval) 
				|| (curTime < lastTime);		// 如果手动把时间改回去了请求服务器更新
	}
	
	private long getLastTime(){
		SharedPreferences sp = DataGhostApp.getGlobalSp();
		return sp.getLong("get_config_last_time", 0);
	}
	
	private void saveLastTime(long value){
		SharedPreferences sp = DataGhostApp.getGlobalSp();
		// commit writes synchronously, and its boolean result is ignored.
		sp.edit().putLong("get_config_last_time", value).commit();
	}
	
	private String getConfigVersion(String fileName){
		SharedPreferences sp = DataGhostApp.getGlobalSp();
		// "0" is the version reported for a file that was never written successfully.
		return sp.getString(fileName, "0");
	}
	
	private void saveConfigFileInfo(String configName, String version){
		SharedPreferences sp = DataGhostApp.getGlobalSp();
		sp.edit().putString(configName, version).commit();
	}
	
	private void initEnv()
    {
        boolean isSdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        LogUtil.i("SDCard exist=" + isSdcardExist);
        // If storage is not mounted, PRO_ENV keeps its current value.
        if (isSdcardExist)
        {
            String dirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File file = new File(dirPath + "/account1234567890test");
            if (file.exists())
            {
                LogUtil.i("file exist");
                setPRO_ENV(false);
            } else
            {
                LogUtil.i("file not exist");
                setPRO_ENV(true);
            }
            LogUtil.i("GNAccountApplication.isPRO_ENV()=" + PRO_ENV);
        }
    }
	
	private void setPRO_ENV(boolean pro_env) {
		PRO_ENV = pro_env;
	}
}
