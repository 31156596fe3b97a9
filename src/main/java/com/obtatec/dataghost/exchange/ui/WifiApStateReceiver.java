/*
 * Broadcast receiver for the phone-search screen that watches hotspot state changes. When the
 * hotspot turns on while the client is scanning, it resets the activity's connect state. In any
 * other case it only logs.
 */
package com.obtatec.dataghost.exchange.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ClientConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.util.Logger;

final class WifiApStateReceiver extends BroadcastReceiver {
    final FindPhonesActivity findPhonesActivity;

    WifiApStateReceiver(FindPhonesActivity activity) {
        super();
        findPhonesActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal is compared first, so a null action just fails the check.
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent.getAction())) {
            // A missing extra reads as 0 and is still logged before the switch.
            int state = intent.getIntExtra("wifi_state", 0);
            Logger.log("FindPhonesActivity", "state= " + state);
            switch (state) {
                case WifiManager.WIFI_AP_STATE_ENABLED:
                    Logger.log("FindPhonesActivity", "热点被异常打开，需要关闭AP重试");
                    ClientConnectionState status = ModelRegistry.getClientModel();
                    // The reset happens only while SCANNING; in any other status the event is
                    // logged with that status and otherwise ignored.
                    if (status.getConnectStatus() == ClientConnectStatus.SCANNING) {
                        Logger.log("FindPhonesActivity", "热点被异常打开，需要关闭AP重试");
                        findPhonesActivity.resetConnectState();
                        return;
                    }
                    Logger.log("FindPhonesActivity", "热点被异常打开,当前状态=" + status.getConnectStatus());
                    return;
                // Every other AP state is ignored.
                default:
                    return;
            }
        }
    }
}
