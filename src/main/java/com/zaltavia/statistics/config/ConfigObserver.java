/*
 * Feeds fetch results into ConfigManager: a received Config replaces the manager's current one, is
 * passed to the listener if one is set, and is then persisted. Idle is ignored.
 */
package com.zaltavia.statistics.config;

import com.zaltavia.statistics.callback.ConfigCallback;

class ConfigObserver extends ConfigCallback {

	final ConfigManager manager;

	ConfigObserver(ConfigManager configManager) {
		this.manager = configManager;
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onConfigReceived(Config config) {
		this.manager.config = config;
		if (this.manager.listener != null) {
			this.manager.listener.onConfigChanged(config);
		}
		this.manager.saveConfig(config);
	}
}
