/*
 * Returns an ImageSorter for IMAGE and a DefaultSorter for every other type, with a new instance
 * on each call. A null type makes the switch throw a NullPointerException.
 */
package com.obtatec.dataghost.data.ui.sort;

import com.obtatec.dataghost.data.DataType;

public class SorterFactory {
	public static Sorter createSorter(DataType type) {
		switch (type) {
		case IMAGE:
			return new ImageSorter();
		case VIDEO:
			return new DefaultSorter();
		case MUSIC:
			return new DefaultSorter();
		case DOC:
			return new DefaultSorter();
		default:
			return new DefaultSorter();
		}
	}
}
