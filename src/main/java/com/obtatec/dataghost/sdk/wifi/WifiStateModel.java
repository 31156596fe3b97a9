/*
 * Plain holder for the five settings WifiStateHelper saves before a transfer and restores after:
 * Wi-Fi, AP, mobile data, the AP configuration and the hotspot flag. Booleans start as false and
 * the configuration as null until set, and restoreState treats a null configuration as nothing to
 * restore.
 */
package com.obtatec.dataghost.sdk.wifi;

import android.net.wifi.WifiConfiguration;

public class WifiStateModel {

    private boolean wifiEnabled;
    private boolean apEnabled;
    private boolean dataNetworkEnabled;
    private WifiConfiguration wifiConfiguration;
    /**
     * Kept apart from apEnabled because it is read and restored through DeviceUtil, not through
     * WifiManager and HotspotController.
     */
    private boolean hotspotEnabled;

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    public boolean isApEnabled() {
        return apEnabled;
    }

    public void setApEnabled(boolean apEnabled) {
        this.apEnabled = apEnabled;
    }

    public boolean isDataNetworkEnabled() {
        return dataNetworkEnabled;
    }

    public void setDataNetworkEnabled(boolean dataNetworkEnabled) {
        this.dataNetworkEnabled = dataNetworkEnabled;
    }

    public WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    public void setWifiConfiguration(WifiConfiguration wifiConfiguration) {
        this.wifiConfiguration = wifiConfiguration;
    }

    public boolean isHotspotEnabled() {
        return hotspotEnabled;
    }

    public void setHotspotEnabled(boolean hotspotEnabled) {
        this.hotspotEnabled = hotspotEnabled;
    }

    @Override
    public String toString() {
        // hotspotEnabled is left out of this text, so the log lines from saveState and
        // restoreState do not show it.
        return "StateModel [isWifiEnable=" + wifiEnabled + ", isApEnable=" + apEnabled
                + ", isDataNetworkEnable=" + dataNetworkEnabled + ", wifiConfiguration=" + wifiConfiguration + "]";
    }

}
