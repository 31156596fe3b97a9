package com.zaltavia.statistics.core;

import android.content.Context;

/**
 * Activity store for API levels below 14, which have no lifecycle callbacks: activities are
 * reported only through the page calls.
 */
public class LegacyActivityWatcher extends ActivityStore {

	protected LegacyActivityWatcher(Context context) {
		super(context);
	}
}
