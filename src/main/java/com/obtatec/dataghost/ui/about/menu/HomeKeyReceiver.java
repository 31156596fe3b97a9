/*
 * Turns system broadcasts into calls on its HomeWatcher's listener. A close-system-dialogs
 * broadcast whose reason extra is the home key maps to a home press, the recent-apps reason maps
 * to a long press, and screen off maps to a power press. The listener is read from the owner at
 * each broadcast, so one set after registration is still used.
 */
package com.obtatec.dataghost.ui.about.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.dataghost.util.Logger;

class HomeKeyReceiver extends BroadcastReceiver {
	static final String KEY_REASON = "reason";
	static final String KEY_HOMEKEY = "homekey";
	static final String KEY_RECENT_APPS = "recentapps";
	static final String KEY_GLOBAL_ACTIONS = "globalactions";
	final HomeWatcher owner;

	HomeKeyReceiver(HomeWatcher homeWatcher) {
		owner = homeWatcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger.print("action:" + action);
		// Broadcasts that arrive before setListener is called are dropped.
		if (owner.listener == null) {
			Logger.print("mListener is null");
			return;
		}

		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(KEY_REASON);
			Logger.log("reason:" + reason);
			// A missing reason, or another one such as globalactions, calls nothing.
			if (reason != null) {
				if (reason.equals(KEY_HOMEKEY)) {
					owner.listener.onHomePressed();
				} else if (reason.equals(KEY_RECENT_APPS)) {
					owner.listener.onHomeLongPressed();
				}
			}
		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			owner.listener.onPowerPressed();
		}
	}
}
