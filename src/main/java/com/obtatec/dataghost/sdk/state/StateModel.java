/*
 * Plain holder for the device state that StateManager records and later restores.
 */
package com.obtatec.dataghost.sdk.state;

import android.net.wifi.WifiConfiguration;

public class StateModel {
	/**
	 * Wi-Fi, hotspot and mobile data flags as read at record time; restore compares only the Wi-Fi
	 * flag with the live state before applying it.
	 */
	private boolean isWifiEnable;
	private boolean isApEnable;
	private boolean isDataNetworkEnable;

	/**
	 * Hotspot configuration as recorded; when null, StateManager skips restoring the hotspot.
	 */
	private WifiConfiguration wifiConfiguration;
	
	/**
	 * Set by StateManager only when the system requires location, and read back under the same
	 * condition.
	 */
	private boolean isLocationEnable;

	public boolean isWifiEnable() {
		return isWifiEnable;
	}

	public void setWifiEnable(boolean isWifiEnable) {
		this.isWifiEnable = isWifiEnable;
	}

	public boolean isApEnable() {
		return isApEnable;
	}

	public void setApEnable(boolean isApEnable) {
		this.isApEnable = isApEnable;
	}

	public boolean isDataNetworkEnable() {
		return isDataNetworkEnable;
	}

	public void setDataNetworkEnable(boolean isDataNetworkEnable) {
		this.isDataNetworkEnable = isDataNetworkEnable;
	}

	public WifiConfiguration getWifiConfiguration() {
		return wifiConfiguration;
	}

	public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
		this.wifiConfiguration = wifiConfiguration;
	}
	
	public boolean isLocationEnable() {
		return isLocationEnable;
	}

	public void setLocationEnable(boolean isLocationEnable) {
		this.isLocationEnable = isLocationEnable;
	}


	@Override
	public String toString() {
		return "StateModel [isWifiEnable=" + isWifiEnable + ", isApEnable=" + isApEnable + ", isDataNetworkEnable="
				+ isDataNetworkEnable + ", wifiConfiguration=" + wifiConfiguration + "]";
	}
}
