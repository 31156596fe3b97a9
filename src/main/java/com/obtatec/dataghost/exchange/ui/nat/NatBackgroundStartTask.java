/*
 * Runnable, run on a SessionThread, that asks the AutoConnector singleton to begin
 * auto-connecting, passing 0L.
 */
package com.obtatec.dataghost.exchange.ui.nat;

import com.obtatec.dataghost.exchange.connect.AutoConnector;

final class NatBackgroundStartTask implements Runnable {
	final NatBackgroundStartClickListener clickListener;
	
	NatBackgroundStartTask(final NatBackgroundStartClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
	    AutoConnector.getInstance().startAutoConnect(0L);
	}
}
