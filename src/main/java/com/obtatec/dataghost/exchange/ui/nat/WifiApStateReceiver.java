/*
 * Broadcast receiver for the find-phones screen that watches the Wi-Fi hotspot state. On
 * WIFI_AP_STATE_CHANGED it reads the wifi_state extra. When the hotspot has turned on, it resets
 * the scan through the activity if the client is scanning, and otherwise only logs the current
 * status. Other actions and states are ignored.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.util.Logger;

final class WifiApStateReceiver extends BroadcastReceiver {

    WifiApStateReceiver(NatFindPhonesActivity activity) {
        this.activity = activity;
    }

    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
            // Defaults to 0 when the extra is missing, which matches the single case below only if
            // it equals WIFI_AP_STATE_ENABLED, so a missing extra is otherwise ignored.
            int state = intent.getIntExtra("wifi_state", 0);
            Logger.log("FindPhonesActivity", "state= " + state);
            switch (state) {
                // 13: 热点已打开
                case WifiManager.WIFI_AP_STATE_ENABLED:
                    Logger.log("FindPhonesActivity", "热点被异常打开，需要关闭AP重试");
                    ClientConnectionState clientState = ModelRegistry.getClientModel();
                    // Only a scanning client is reset; in a connecting or connected state the
                    // hotspot turning on is just logged, so an active connection is not disturbed
                    // here.
                    if (clientState.getConnectStatus() == ClientConnectStatus.SCANNING) {
                        Logger.log("FindPhonesActivity", "热点被异常打开，需要关闭AP重试");
                        activity.resetScan();
                    } else {
                        Logger.log("FindPhonesActivity", "热点被异常打开,当前状态=" + clientState.getConnectStatus());
                    }
                    break;
            }
        }
    }

    final NatFindPhonesActivity activity;
}
