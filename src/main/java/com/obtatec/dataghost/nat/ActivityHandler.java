/*
 * Runs on the looper of the thread that built the activity. It unpacks msg.obj, which must be a
 * two-element {message, data} array, into handleMessage and then calls reFresh.
 */
package com.obtatec.dataghost.nat;

import android.os.Handler;
import android.os.Message;

import com.obtatec.dataghost.msg.Message2;

final class ActivityHandler extends Handler {
	final NatBaseActivity activity;

	ActivityHandler(NatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object[] args = (Object[]) msg.obj;
		activity.handleMessage((Message2) args[0], args[1]);
		activity.reFresh();
	}
}
