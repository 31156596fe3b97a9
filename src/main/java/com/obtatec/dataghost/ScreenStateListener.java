package com.obtatec.dataghost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for screen on, screen off and unlock, and hands them to the registered callback.
 */
public class ScreenStateListener {

    private final Context mContext;
    private ScreenStateListener2 mCallback;
    private BroadcastReceiver mReceiver;

    public ScreenStateListener(Context context) {
        mContext = context;
    }

    public void register(ScreenStateListener2 callback) {
        mCallback = callback;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    mCallback.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    mCallback.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    mCallback.onUserPresent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregister() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
