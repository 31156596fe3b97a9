/*
 * Receives traffic byte counts, reported separately for Wi-Fi and for mobile networks.
 */
package com.zaltavia.statistics.callback;

public abstract class FlowCallback {
	public abstract void onWifiBytes(long flow);

	public abstract void onMobileBytes(long flow);
}
