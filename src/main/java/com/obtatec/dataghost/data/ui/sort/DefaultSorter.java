package com.obtatec.dataghost.data.ui.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of names in natural String order, which is case-sensitive, so uppercase comes
 * before lowercase.
 */
public class DefaultSorter implements Sorter {

	Comparator<String> comparator = new DefaultComparator();
	@Override
	public void sort(Object object) {
		// The argument must be a mutable List of String; anything else fails the cast or the sort.
		List<String> names = (List<String>)object;
		Collections.sort(names, comparator);
	}
	
	class DefaultComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		}

	};
}
