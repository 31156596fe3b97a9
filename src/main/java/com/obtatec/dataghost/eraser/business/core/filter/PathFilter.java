/*
 * Tells whether a path string contains either of two directory markers anywhere in it.
 * containsDataPath checks for a substring, not a prefix, so "/sdcard/data/x" also matches.
 * isOutsideData is simply its negation.
 */
package com.obtatec.dataghost.eraser.business.core.filter;

import java.util.ArrayList;

public class PathFilter {
    private static final String DATA_PREFIX = "/data/";
	private static final String EMULATED_PREFIX = "/emulated/";
	
	private static ArrayList<String> prefixes = new ArrayList<String>();
	
	static {
		prefixes.add(DATA_PREFIX);
		prefixes.add(EMULATED_PREFIX);
	}

	public static boolean containsDataPath(String path) {
		for (String prefix : prefixes) {
			if (path.contains(prefix)) {
				return true;
			}
		}

		return false;
	}
	
	public static boolean isOutsideData(String path) {
		return containsDataPath(path) == false;
	}
}
