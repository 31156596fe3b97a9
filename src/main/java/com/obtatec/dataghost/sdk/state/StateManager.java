/*
 * Saves the device's Wi-Fi, mobile data and hotspot settings, plus location when the system
 * requires it, and later puts them back. recordState fills one static StateModel and restoreState
 * reads it, so recordState must run first. Restore captures the session from AmiEnv up front.
 * Turning Wi-Fi on or off is dropped if the session has changed by the time it runs. The
 * WifiManager is fetched once from the application context when the class loads.
 */
package com.obtatec.dataghost.sdk.state;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.util.AmiApUtil;
import com.obtatec.dataghost.sdk.util.AmiWifiUtil;
import com.obtatec.dataghost.util.DataGhostUtil;
import com.obtatec.dataghost.util.LogUtil;

public class StateManager {
	/**
	 * The one shared snapshot; each recordState call overwrites it.
	 */
	private static StateModel stateModel = new StateModel();

	private static WifiManager mWifiManager;

	static {
		// 初始化wifiManager
		mWifiManager = (WifiManager) DataGhostApp.getConext().getSystemService(Context.WIFI_SERVICE);
	}

	public static StateModel getStateModel() {
		synchronized (stateModel) {
			return stateModel;
		}
	}

	/**
	 * 记录wifi,ap等的状态
	 */
	public static void recordState() {
		getStateModel().setWifiEnable(getWifiStatus());
		getStateModel().setDataNetworkEnable(AmiWifiUtil.getMobileDataStatus());
		getStateModel().setApEnable(getapStatus());
		// The hotspot configuration is saved too; restoreState touches the hotspot only when this
		// is non-null.
		getStateModel().setWifiConfiguration(AmiApUtil.getAPConfiguration());

		// 系统要求开启位置服务时，记录位置服务的状态
		if (DataGhostUtil.isBuildSysNeedRequiredLocation()) {
			// Recorded only under this condition; otherwise the flag keeps its earlier value.
			// restoreState checks the same condition before using it.
			getStateModel().setLocationEnable(DataGhostUtil.getLocationStatus());
		}
		LogUtil.i("记录wifi,ap,数据网络的状态，" + getStateModel());
	}

	/**
	 * 还原wifi的状态
	 */
	public static void restoreState() {
		// 用于判断能否恢复wifi状态
		int session = AmiEnv.getSession();
		LogUtil.i("恢复wifi,数据网络的状态，" + getStateModel());
		// Wi-Fi is changed only when the saved state differs from the current one, while mobile
		// data is set back every time.
		if (getStateModel().isWifiEnable() != getWifiStatus()) {
			setWifiStatus(getStateModel().isWifiEnable(), session);
		}
		AmiWifiUtil.setMobileDataStatus(getStateModel().isDataNetworkEnable());

		// The saved configuration is applied first, and the hotspot is then turned on or off with
		// that same configuration.
		if (getStateModel().getWifiConfiguration() != null) {
			LogUtil.i("恢复之前的ap状态");
			AmiApUtil.setAPConfiguration(getStateModel().getWifiConfiguration());
			if (!getStateModel().isApEnable()) {
				LogUtil.i("恢复之前的ap状态,关闭热点");
				AmiApUtil.setApEnabled(getStateModel().getWifiConfiguration(), false);
			} else {
				LogUtil.i("恢复之前的ap状态,开启热点");
				AmiApUtil.setApEnabled(getStateModel().getWifiConfiguration(), true);
			}
		}

		// 恢复之前的地址位置服务的状态
		if (DataGhostUtil.isBuildSysNeedRequiredLocation()
				&& getStateModel().isLocationEnable() != DataGhostUtil.getLocationStatus()) {
			DataGhostUtil.setLocationStatus(getStateModel().isLocationEnable());
		}
	}

	private static boolean getWifiStatus() {
		return mWifiManager.isWifiEnabled();
	}

	/**
	 * 用于恢复wifi状态, session不一致时放弃恢复
	 */
	private static void setWifiStatus(boolean isWifiEnabled, int session) {
		if (isWifiEnabled) {
			openWifi(session);
		} else {
			closeWifi(session);
		}
	}

	/**
	 * 开启wifi
	 */
	private static void openWifi(int session) {
		// A session that differs from the one captured at the start of restoreState means a newer
		// session began, so this restore is abandoned.
		if (session != AmiEnv.getSession()) {
			LogUtil.w("session不一致，放弃本次恢复wifi操作 ");
			return;
		}

		// A hotspot created by Ami blocks Wi-Fi from opening, so it is closed and the thread waits
		// 1000 ms before enabling Wi-Fi. An interrupt only cuts the wait short and is logged.
		if (AmiApUtil.isAPCreatedByAmi()) {
			LogUtil.w("因为这时有热点阻止了wifi正常开启，关闭这个热点重新开启wifi");
			AmiApUtil.closeAP();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				LogUtil.e(e);
			}
		}

		AmiWifiUtil.enableWifi();
	}

	/**
	 * 关闭wifi
	 */
	private static void closeWifi(int session) {
		// Same session check as openWifi, so a newer session's Wi-Fi state is left alone.
		if (session != AmiEnv.getSession()) {
			LogUtil.w("session不一致，放弃本次关闭wifi操作 ");
			return;
		}
		AmiWifiUtil.closeWifi();
	}

	private static boolean getapStatus() {
		return mWifiManager.isWifiApEnabled();
	}
}
