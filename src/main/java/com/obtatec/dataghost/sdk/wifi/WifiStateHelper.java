/*
 * Records the Wi-Fi, AP, hotspot and mobile-data state before a transfer and puts it back
 * afterwards. saveState fills one shared WifiStateModel, and restoreState reads it, so restoring
 * depends on a save having run first. restoreState changes Wi-Fi and the hotspot flag only where
 * the saved and live values differ. The Wi-Fi step gives up if AmiEnv's session has changed since
 * restoreState began.
 */
package com.obtatec.dataghost.sdk.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

/**
 * 记录，恢复换机前wifi，以及ap的状态
 */
public class WifiStateHelper {

    private static WifiStateModel stateModel = new WifiStateModel();
    /**
     * Fetched once, when the class first loads, from DataGhostApp's instance.
     */
    private static WifiManager wifiManager = (WifiManager) DataGhostApp.getInstance().getSystemService(Context.WIFI_SERVICE);

    public static WifiStateModel getStateModel() {
        // The lock is held only while the reference is read; callers then use the model without
        // it.
        synchronized (stateModel) {
            return stateModel;
        }
    }

    /**
     * 记录下当前的wifi,ap，数据网络的状态
     */
    public static void saveState() {
        getStateModel().setWifiEnabled(isWifiEnabled());
        getStateModel().setDataNetworkEnabled(WifiHelper.isMobileDataEnabled());
        getStateModel().setApEnabled(isWifiApEnabled());
        getStateModel().setWifiConfiguration(HotspotController.getWifiApConfiguration());

        // On devices DeviceUtil reports as unsupported, the hotspot flag is not read and the model
        // keeps its earlier or default false value.
        if (DeviceUtil.isHotspotSupported()) {
            getStateModel().setHotspotEnabled(DeviceUtil.isHotspotEnabled());
        }
        Logger.info("记录wifi,ap,数据网络的状态，" + getStateModel());
    }


    /**
     * 恢复wifi，数据网络，ap
     */
    public static void restoreState() {
        final int session = AmiEnv.getSession();
        Logger.info("恢复wifi,数据网络的状态，" + getStateModel());

        // Wi-Fi is toggled only on a mismatch: for example, saved on and now off calls
        // restoreWifiOn.
        if (getStateModel().isWifiEnabled() != isWifiEnabled()) {
            restoreWifi(getStateModel().isWifiEnabled(), session);
        }

        // Mobile data is set back every time, without comparing it to the current state.
        WifiHelper.setMobileDataEnabled(getStateModel().isDataNetworkEnabled());

        // With no saved configuration, the whole AP block is skipped.
        if (getStateModel().getWifiConfiguration() != null) {
            Logger.info("恢复之前的ap状态");
            HotspotController.setHotspotConfiguration(getStateModel().getWifiConfiguration());
            if (!getStateModel().isApEnabled()) {
                if (HotspotController.isHotspotEnabled()) {
                    Logger.info("恢复之前的ap状态,关闭热点");
                    HotspotController.setHotspotEnabled(getStateModel().getWifiConfiguration(), false);
                }
            } else {
                Logger.info("恢复之前的ap状态,开启热点");
                // Enabling is skipped when a hotspot with the saved SSID is already the current
                // one.
                if (!HotspotController.isCurrentSsid(getStateModel().getWifiConfiguration().SSID)) {
                    HotspotController.setHotspotEnabled(getStateModel().getWifiConfiguration(), true);
                }
            }
        }

        // This hotspot flag is checked and restored through DeviceUtil, separately from the AP
        // state handled above.
        if(getStateModel().isHotspotEnabled() != DeviceUtil.isHotspotEnabled()){
            DeviceUtil.setHotspotEnabled(getStateModel().isHotspotEnabled());
        }
    }

    private static boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    private static void restoreWifi(boolean isWifiEnabled, int session) {
        if (isWifiEnabled) {
            restoreWifiOn(session);
        } else {
            restoreWifiOff(session);
        }
    }

    private static void restoreWifiOn(int session) {
        if (session != AmiEnv.getSession()) {
            Logger.warn("session不一致，放弃本次恢复wifi操作 ");
            return;
        }
        // A running clone hotspot keeps Wi-Fi from coming on, so it is turned off and given one
        // second before Wi-Fi is enabled.
        if (HotspotController.isCloneHotspotEnabled()) {
            Logger.warn("因为这时有热点阻止了wifi正常开启，关闭这个热点重新开启wifi");
            HotspotController.disableHotspot();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }

        WifiHelper.enableWifi();
    }

    private static void restoreWifiOff(int session) {
        if (session != AmiEnv.getSession()) {
            Logger.warn("session不一致，放弃本次关闭wifi操作 ");
            return;
        }
        WifiHelper.disableWifi();
    }


    private static boolean isWifiApEnabled() {
        return wifiManager.isWifiApEnabled();
    }
}
