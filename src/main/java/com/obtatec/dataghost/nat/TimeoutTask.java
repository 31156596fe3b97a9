/*
 * Runnable posted by the quit-dialog timer; it calls the activity's handleTimeOut.
 */
package com.obtatec.dataghost.nat;

final class TimeoutTask implements Runnable {
	final NatBaseActivity activity;

	TimeoutTask(NatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handleTimeOut();
	}
}
