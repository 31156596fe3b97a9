/*
 * Static helpers over selection maps, which group selected item IDs by key, and over item maps
 * that group DataItem objects under the same keys. The small helpers read or edit one key's list
 * and treat a null map or an absent key as empty. The sum and collect methods first index all
 * items by ID, then look up each selected ID and ignore IDs with no item.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SelectionCounter {

	public static int getListSize(Map<String, List<Object>> itemsMap, String key) {
		if (itemsMap == null || !itemsMap.containsKey(key)) {
			return 0;
		}
		// A key that is present must map to a non-null list, otherwise size throws.
		return itemsMap.get(key).size();
	}

	public static void removeKey(Map<String, List<Object>> selectionMap, String key) {
		if (selectionMap == null || !selectionMap.containsKey(key)) {
			return;
		}
		selectionMap.remove(key);
	}

	public static void addAllToKey(Map<String, List<Object>> resultMap, String key, List<Object> items) {
		if (items != null && resultMap != null) {
			// Creates the key's list on first use; items are appended, so repeated IDs are kept
			// twice.
			if (resultMap.get(key) == null) {
				resultMap.put(key, new ArrayList<Object>());
			}
			resultMap.get(key).addAll(items);
		}
	}

	public static boolean containsItem(Map<String, List<Object>> resultMap, String key, Object Item) {
		if (resultMap == null || !resultMap.containsKey(key)) {
			return false;
		}
		return resultMap.get(key).contains(Item);
	}

	public static void removeItem(Map<String, List<Object>> resultMap, String key, Object Item) {
		if (resultMap != null && resultMap.containsKey(key)) {
			if (resultMap.get(key).contains(Item)) {
				// Item is typed Object, so List.remove(Object) runs: an Integer ID is removed by
				// value rather than used as an index, and only its first occurrence goes.
				resultMap.get(key).remove(Item);
			}
		}
	}

	public static void addItem(Map<String, List<Object>> resultMap, String key, Object Item) {
		// A null Item or map is ignored; an ID already in the list is added again.
		if (Item != null && resultMap != null) {
			if (resultMap.get(key) == null) {
				resultMap.put(key, new ArrayList<Object>());
			}
			resultMap.get(key).add(Item);
		}
	}

	public static int countAllItems(Map<String, List<Object>> resultMap) {
		if (resultMap == null) {
			return 0;
		}
		int iCount = 0;
		Iterator<Entry<String, List<Object>>> entries = resultMap.entrySet().iterator();
		while (entries.hasNext()) {
			Entry<String, List<Object>> entry = entries.next();
			// Lists that CommonUtil.isEmpty reports as empty add nothing; the rest add their full
			// size, duplicates included.
			if (!CommonUtil.isEmpty(entry.getValue())) {
				iCount = iCount + entry.getValue().size();
			}
		}
		return iCount;
	}

	public static void copyInto(Map<String, List<Object>> itemsMap, Map<String, List<Object>> resultMap) {
		// resultMap ends up with the same keys and the same list objects as itemsMap, so later
		// edits to those lists show in both maps; a null resultMap does nothing.
		if (resultMap != null) {
			if (!resultMap.isEmpty()) {
				resultMap.clear();
			}
			resultMap.putAll(itemsMap);
		}
	}

	public static long sumSelectedSizes(
			Map<String, List<Object>> checkedItems, Map<String, List<DataItem>> itemMap) {
		long sum = 0;

		if(checkedItems == null || checkedItems.isEmpty()){
			return sum;
		}
		
		Map<Object, DataItem> idMap = new HashMap<Object, DataItem>();
		try {
			Iterator<Entry<String, List<DataItem>>> tempEntries = itemMap
					.entrySet().iterator();
			while (tempEntries.hasNext()) {

				Entry<String, List<DataItem>> entry = tempEntries.next();
				if ((entry.getValue() == null) || entry.getValue().isEmpty()) {
					continue;
				}
				for (DataItem item : entry.getValue()) {
					// Items from every key go into one index, and when two items share an ID the
					// later one wins.
					idMap.put(item.getID(), item);
				}

			}

			Iterator<Entry<String, List<Object>>> checkedEntries = checkedItems.entrySet().iterator();

			while (checkedEntries.hasNext()) {
				Entry<String, List<Object>> entry = checkedEntries.next();
				if ((entry.getValue() == null) || entry.getValue().isEmpty()) {
					continue;
				}
				// Example: items A=[i1 size 10, i2 size 20] with checked A=[i1, i2, i7] sum to 30,
				// since i7 has no item; an ID listed twice is counted twice.
				for (Object id : entry.getValue()) {
					if (id != null && idMap.get(id) != null) {
						sum = sum + idMap.get(id).getSize();
					}
				}
			}
		} catch (Exception e) {
			Logger.e(e);
		}

		return sum;
	}

	public static long sumSizesOfList(List<Object> selectedItems,
			List<DataItem> itemList) {
		long sum = 0;

		if (CommonUtil.isEmpty(selectedItems) || CommonUtil.isEmpty(itemList)) {
			return sum;
		}

		Map<Object, DataItem> idMap = new HashMap<Object, DataItem>();

		for (DataItem item : itemList) {
			idMap.put(item.getID(), item);
		}

		for (Object id : selectedItems) {
			if (idMap.get(id) != null) {
				sum = sum + idMap.get(id).getSize();
			}
		}

		return sum;
	}

	public static List<DataItem> collectSelectedItems(
			Map<String, List<Object>> checkedItems,
			Map<String, List<DataItem>> itemMap) {
		List<DataItem> listItem = new ArrayList<DataItem>();
		try {

			if (checkedItems == null || checkedItems.isEmpty()) {
				Logger.warn("选中的数据记录为空");
				return listItem;
			}

			Map<Object, DataItem> idMap = new HashMap<Object, DataItem>();

			Iterator<Entry<String, List<DataItem>>> tempEntries = itemMap
					.entrySet().iterator();
			while (tempEntries.hasNext()) {

				Entry<String, List<DataItem>> entry = tempEntries.next();
				if ((entry.getValue() == null) || entry.getValue().isEmpty()) {
					continue;
				}
				for (DataItem item : entry.getValue()) {
					idMap.put(item.getID(), item);
				}

			}

			Iterator<Entry<String, List<Object>>> checkedEntries = checkedItems.entrySet().iterator();
			while (checkedEntries.hasNext()) {
				Entry<String, List<Object>> entry = checkedEntries.next();
				if ((entry.getValue() == null) || entry.getValue().isEmpty()) {
					continue;
				}
				// Items come back in the order the checked map and its lists iterate; an ID listed
				// twice yields its item twice.
				Iterator<Object> idList = entry.getValue().iterator();
				while (idList.hasNext()) {
					DataItem item = idMap.get(idList.next());
					if (item != null) {
						listItem.add(item);
					}
				}
			}

		} catch (Exception e) {
			// An exception returns the items gathered so far.
			Logger.e(e);
		}

		return listItem;
	}

}
