/*
 * Declares a broadcast receiver whose onReceive takes no action for any intent delivered to it.
 */
package com.obtatec.dataghost.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HostConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
