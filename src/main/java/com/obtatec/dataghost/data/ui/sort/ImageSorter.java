/*
 * Sorts image names in place so the names listed in the image_items string array come first, in
 * that array's order. All other names follow in plain String order. The array is read when the
 * sorter is created, and sort copies it into priorityList, which the comparator consults.
 */
package com.obtatec.dataghost.data.ui.sort;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.env.DataGhostApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageSorter implements Sorter {
	
	/**
	 * The resource array is read at construction, so DataGhostApp must already be set up by then.
	 */
	String[] imageItems = DataGhostApp.getInstance().getResources().getStringArray(R.array.image_items);
	List<String> priorityList = new ArrayList<String>();
	Comparator<String> comparator = new ImageOrderComparator();
	
	@Override
	public void sort(Object object) {
		List<String> imageNames = (List<String>)object;
		// priorityList is appended to on every sort call, so it grows if sort is called more than
		// once. indexOf still finds the first copy, so the ranking stays the same.
		for(int i = 0; i < imageItems.length; i++) {
			priorityList.add(imageItems[i]);
		}
		Collections.sort(imageNames, comparator);
	}

	// Names from the image_items array come first, in that array's order; all others follow alphabetically.
	 class ImageOrderComparator implements Comparator<String> {

		/**
		 * Example with priorities [A, B]: the names [z, B, c, A] sort to [A, B, c, z].
		 */
		@Override
		public int compare(String lhs, String rhs) {
			if(priorityList.contains(lhs) && priorityList.contains(rhs)) {
				if(priorityList.indexOf(lhs) > priorityList.indexOf(rhs)) {
					return 1;
				} else {
					return -1;
				}
			}
			else if(!priorityList.contains(lhs) && !priorityList.contains(rhs)) {
				return lhs.compareTo(rhs);
			}
			else if(priorityList.contains(lhs) && priorityList.contains(rhs)) {
				if(priorityList.indexOf(lhs) > priorityList.indexOf(rhs)) {
					return 1;
				} else {
					return -1;
				}
			}
			else if(priorityList.contains(lhs)) {
				return -1;
			}
			else {
				return 1;
			}
		}
	};
}
