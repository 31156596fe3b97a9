package com.obtatec.dataghost.data.ui.sort;

import com.obtatec.dataghost.data.ui.comparetor.ICompare;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of names in natural String order, which is case-sensitive, so uppercase comes
 * before lowercase. It is also the directory-name ICompare of CompareFactory.
 */
public class DefaultSorter implements Sorter, ICompare {

	Comparator<String> comparator = new DefaultComparator();
	@Override
	public void sort(Object object) {
		// The argument must be a mutable List of String; anything else fails the cast or the sort.
		List<String> names = (List<String>)object;
		Collections.sort(names, comparator);
	}

	@Override
	public void compare(Object list) {
		sort(list);
	}
	
	class DefaultComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		}

	};
}
