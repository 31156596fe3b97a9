/*
 * Shares over a Wi-Fi hotspot. startShare registers for hotspot state broadcasts, turns mobile
 * data off, turns Wi-Fi off on devices below Android N, starts a hotspot named apName through
 * HotspotController, and then starts WebService. A failed hotspot start is reported to
 * ShareManager's listener with an empty address and false. destroy unregisters the receiver, stops
 * the hotspot and stops the service.
 */
package com.obtatec.dataghost.share.managers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.share.webserver.WebService;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

public class WifiApShareImpl implements ShareStrategy {
    private static final String TAG = "WifiApShareImpl";
    /**
     * Read once from app resources when the class loads, so DataGhostApp's context must already
     * exist by then.
     */
    public static final String apName = DataGhostApp.getContext().getString(R.string.ap_name);
    public static final int webPort = 44524;

    private String address;
    private WifiApController wifiApController;
    private final ApStateReceiver apStateReceiver = new ApStateReceiver();

    public WifiApShareImpl() {
        wifiApController = WifiApController.getInstance(DataGhostApp.getContext());
    }

    @Override
    public void init() {
        
    }

    @Override
    public void destroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so destroy relies on startShare having run first.
        DataGhostApp.getContext().unregisterReceiver(apStateReceiver);
        wifiApController.stopAp(apName);
        Intent intent = new Intent(DataGhostApp.getContext(), WebService.class);
        DataGhostApp.getContext().stopService(intent);
    }

    @Override
    public void startShare() {
        Logger.info(TAG, " startShareByAp begin");
        DataGhostApp.getContext().registerReceiver(apStateReceiver,
                new IntentFilter(WifiApController.WIFI_AP_STATE_CHANGED_ACTION));
        WifiHelper.setMobileDataEnabled(false);
        WifiManager wifiManager = ((WifiManager) DataGhostApp.getContext().getSystemService(Context.WIFI_SERVICE));
        if (CommonUtil.isBelowAndroidN() && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        HotspotController.prepareHotspot();
        boolean success = HotspotController.startHotspot(apName);

        Logger.info(TAG, " success=" + success);
        // WebService is started whether or not the hotspot came up.
        startWebService();
        if (!success) {
            // Only a failure is reported through the listener here; a successful start makes no
            // listener call in this method.
            address = "";
            if (ShareManager.getInstance().getListener() != null) {
                ShareManager.getInstance().getListener().onShareResult(address, false);
            }
        }
    }

    private void startWebService() {
        Intent intent = new Intent(DataGhostApp.getContext(), WebService.class);
        DataGhostApp.getContext().startService(intent);
    }
}
