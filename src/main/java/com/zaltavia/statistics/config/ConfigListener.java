/*
 * Notified with the new Config whenever a fetched configuration replaces the current one.
 */
package com.zaltavia.statistics.config;

public interface ConfigListener {
	public void onConfigChanged(Config config);
}
