/*
 * Callback contract for a config fetch: either it goes idle or a newly received Config is
 * delivered.
 */
package com.zaltavia.statistics.callback;

import com.zaltavia.statistics.config.Config;

public abstract class ConfigCallback {
	public abstract void onIdle();

	public abstract void onConfigReceived(Config config);
}
