/*
 * Subclasses implement queryImprovementState, and getImprovementStateSafely reports false whenever
 * that query throws any Exception, so callers always get a plain boolean.
 */
package com.zaltavia.statistics.core;

import android.content.Context;

public abstract class BaseImprovementChecker {

	public BaseImprovementChecker(Context context) {
		this.context = context;
	}

	protected abstract boolean queryImprovementState();

	protected Context context;

	public boolean getImprovementStateSafely() {
		try {
			return queryImprovementState();
		} catch (Exception e) {
			return false;
		}
	}
}
