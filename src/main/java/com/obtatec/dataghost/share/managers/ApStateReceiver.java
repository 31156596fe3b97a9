package com.obtatec.dataghost.share.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.share.ui.ShareMessage;

/**
 * Hands the system's hotspot state broadcasts to the share screens as WIFI_AP_STATE_CHANGED.
 */
final class ApStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiApController.WIFI_AP_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            MessageDispatcher.post(ShareMessage.WIFI_AP_STATE_CHANGED);
        }
    }
}
