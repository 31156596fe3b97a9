/*
 * Registers a HomeKeyReceiver on the given context for close-system-dialogs and screen-off
 * broadcasts, and forwards them to the listener set through setListener. The receiver is created
 * in the constructor, so stopWatch always calls unregisterReceiver. The platform throws
 * IllegalArgumentException for a receiver that is not registered, so each stopWatch must follow a
 * startWatch.
 */
package com.obtatec.dataghost.ui.about.menu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obtatec.dataghost.util.Logger;

public class HomeWatcher {
	private Context mContext;
	private IntentFilter filter;
	HomeKeyReceiver receiver;
	private boolean watching = false;
	HomeKeyListener listener;

	public HomeWatcher(Context context) {
		mContext = context;
		receiver = new HomeKeyReceiver(this);
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
	}

	public void setListener(HomeKeyListener listener) {
		this.listener = listener;
	}
	
	public void startWatch() {
		Logger.log("startWatch");
		if (receiver != null) {
			// The watching flag is not checked, so a second startWatch registers the same receiver
			// again.
			mContext.registerReceiver(receiver, filter);
			watching = true;
			Logger.log("registerReceiver success");
		}
	}

	public void stopWatch() {
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			watching = false;
		}
	}

	public boolean isWatching() {
		return watching;
	}

}
