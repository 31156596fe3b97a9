/*
 * Watches Wi-Fi network broadcasts while a manual connection to a host hotspot is in progress.
 * When the network reaches CONNECTED and ConnectionStateManager reports connecting, the current
 * SSID is compared with the target host's SSID: a match prepares the client role and calls
 * unregisterWifiReceiver, while a mismatch starts a WifiConnectTask.
 */
package com.obtatec.dataghost.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.sdk.ClientWifiConnector;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.util.Logger;

public class ClientWifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("ClientWifiReceiver 收到广播:" + intent.getAction());
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // Does't need process.
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            
            NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Without NetworkInfo the broadcast carries no state to act on, so it is dropped.
            if (netInfo == null) {
                return;
            }
            NetworkInfo.State states = netInfo.getState();
            if (states == NetworkInfo.State.CONNECTED) {
                
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return;
                }
                // Only checked while connecting, so CONNECTED events outside an attempt leave
                // everything unchanged.
                if (ConnectionStateManager.getConnectState().isConnecting()) {
                    if (HotspotController.isSsidEqual(wifiInfo.getSSID(), ConnectionStateManager.getConnectState()
                            .getHostInfo().getSsid())) {
                        Logger.i("已成功手动连接热点：" + wifiInfo.getSSID());
                        ClientConnectManager.getInstance().prepareClientRole();
                        ClientWifiConnector.getInstance().unregisterWifiReceiver();
                    } else {
                        // Wi-Fi is connected to some other network while connecting to the host;
                        // that case is handed to a separate WifiConnectTask instead of being
                        // handled here.
                        new WifiConnectTask(this).start();
                    }
                }
            }
        }
    }

}
