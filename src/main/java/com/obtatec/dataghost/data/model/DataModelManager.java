/*
 * Process-wide holder of loaded data items and the selection among them. For each DataType it
 * keeps the loaded items and a filtered set, each grouped by key, plus the selected IDs grouped
 * the same way, next to per-type counts, list groups and a list of selected types. Callers reach
 * the maps through getInstance and change them in place, and the put methods refill an existing
 * inner map so earlier references stay current. clearType, clearAll and clearEverything drop
 * progressively more, and none of them clears the counts.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.items.ListItem;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DataModelManager {

	/**
	 * Replaceable through setInstance; getInstance and getCurrentInstance both return whatever is
	 * stored here.
	 */
	private static DataModelManager sharedInstance = new DataModelManager();

	/**
	 * Type to key to selected item IDs; for system types and contacts an empty inner map still
	 * counts as selected.
	 */
	private Map<DataType, Map<String, List<Object>>> selectedItemsByType = new HashMap<DataType, Map<String, List<Object>>>();

	/**
	 * Type to key to loaded items; selections built by DataModelHelper and retainSelected reuse
	 * these keys.
	 */
	private Map<DataType, Map<String, List<DataItem>>> itemsByType = new HashMap<DataType, Map<String, List<DataItem>>>();
	
	private Map<DataType, Map<String, List<DataItem>>> filteredItemsByType = new HashMap<DataType, Map<String, List<DataItem>>>();
	
	private List<ListItem> itemGroups = new ArrayList<ListItem>();

	private List<DataType> selectedTypes = new ArrayList<DataType>();

	private Map<DataType, Integer> countsByType = new HashMap<DataType, Integer>();

	public static DataModelManager getInstance() {
		// The lock only covers reading the field; it does not guard the maps.
		synchronized (sharedInstance) {
			return sharedInstance;
		}
	}

	public static DataModelManager getCurrentInstance() {
		return sharedInstance;
	}

	public static void setInstance(DataModelManager manager) {
		sharedInstance = manager;
	}

	public Map<DataType, Map<String, List<Object>>> getSelectedItemsByType() {
		return selectedItemsByType;
	}

	public void setSelectedItemsByType(
			Map<DataType, Map<String, List<Object>>> selectedItemsByType) {
		this.selectedItemsByType = selectedItemsByType;
	}

	public Map<DataType, Map<String, List<DataItem>>> getItemsByType() {
		return itemsByType;
	}

	public void setItemsByType(
			Map<DataType, Map<String, List<DataItem>>> itemsByType) {
		this.itemsByType = itemsByType;
	}

	public Map<DataType, Integer> getCountsByType() {
		return countsByType;
	}

	public void setCountsByType(Map<DataType, Integer> countsByType) {
		this.countsByType = countsByType;
	}

	/**
	 * 0 when no count was stored for the type.
	 */
	public int getCount(DataType dataType) {
		Integer count = countsByType.get(dataType);
		return count == null ? 0 : count;
	}

	public void putCount(DataType dataType, int count) {
		this.countsByType.put(dataType, count);
	}

	public Map<DataType, Map<String, List<DataItem>>> getFilteredItemsByType() {
		return filteredItemsByType;
	}

	public void setFilteredItemsByType(
			Map<DataType, Map<String, List<DataItem>>> filteredItemsByType) {
		this.filteredItemsByType = filteredItemsByType;
	}
	
	public void putItems(DataType dataType, Map<String,List<DataItem>> items) {
		// The inner map is cleared and refilled rather than replaced, so references obtained
		// earlier through getItemsFor or getItemsByType see the new items.
		if (itemsByType.get(dataType) == null) {
			itemsByType.put(dataType, new HashMap<String, List<DataItem>>());
		} else {
			itemsByType.get(dataType).clear();
		}
		itemsByType.get(dataType).putAll(items);
	}
	
	public void putFilteredItems(DataType dataType, Map<String,List<DataItem>> items) {
		if (filteredItemsByType.get(dataType) == null) {
			filteredItemsByType.put(dataType, new HashMap<String, List<DataItem>>());
		} else {
			filteredItemsByType.get(dataType).clear();
		}
		filteredItemsByType.get(dataType).putAll(items);
	}
	
	public Map<String, List<DataItem>> getItemsFor(DataType dataType) {
		if (itemsByType.containsKey(dataType)) {
			return itemsByType.get(dataType);
		}
		// The fresh empty map is not stored, so anything put into it is lost.
		return new HashMap<String, List<DataItem>>();
	}
	
	public int countFilteredItems(DataType dataType) {
		int iCount = 0;
		if (filteredItemsByType.get(dataType) == null) {
			return iCount;
		}

		// Adds up list sizes across keys, so {A=[x, y], B=[z]} gives 3; each list must be
		// non-null.
		Iterator<Entry<String, List<DataItem>>> entries = filteredItemsByType
				.get(dataType).entrySet().iterator();
		while (entries.hasNext()) {
			Entry<String, List<DataItem>> entry = entries.next();
			iCount = iCount + entry.getValue().size();
		}
		return iCount;
	}
	
	public List<DataItem> getItemsOf(DataType dataType, String key) {
		// The type must already be loaded, otherwise get on a null map throws
		// NullPointerException; a missing key returns null.
		return itemsByType.get(dataType).get(key);
	}

	public void putSelected(DataType dataType,
			Map<String, List<Object>> selectedItems) {
		// Same in-place refill as putItems; the given lists are shared with selectedItems, not
		// copied.
		if (getSelectedItemsByType().get(dataType) != null) {
			(getSelectedItemsByType().get(dataType)).clear();
		} else {
			getSelectedItemsByType().put(dataType,
					new HashMap<String, List<Object>>());
		}
		(getSelectedItemsByType().get(dataType)).putAll(selectedItems);
	}

	public void putSelectedItems(DataType dataType, String key,
			List<Object> items) {
		// Replaces the ID list for one key, creating the type's map and the key's list as needed;
		// other keys keep their selection.
		if (getSelectedItemsByType().get(dataType) != null) {
			if (getSelectedItemsByType().get(dataType).get(key) != null) {
				getSelectedItemsByType().get(dataType).get(key).clear();
			} else {
				getSelectedItemsByType().get(dataType).put(key,
						new ArrayList<Object>());
			}
		} else {
			getSelectedItemsByType().put(dataType,
					new HashMap<String, List<Object>>());
			getSelectedItemsByType().get(dataType).put(key,
					new ArrayList<Object>());
		}
		getSelectedItemsByType().get(dataType).get(key).addAll(items);
	}

	public void retainSelected(DataType dataType, List<Object> selectedItems) {
		Map<String, List<DataItem>> itemsMap = itemsByType
				.get(dataType);
		Map<String, List<Object>> newSelectionMap = new HashMap<String, List<Object>>();

		// Rebuilds the selection from the loaded items, keeping only IDs found in selectedItems.
		// Example: items {A=[1, 2], B=[3]} with selectedItems [2, 9] give {A=[2]}; B drops out,
		// and 9 is ignored because no item has it. A missing or empty item map leaves the
		// selection unchanged.
		if (itemsMap != null) {
			if (!itemsMap.isEmpty()) {
				for (Entry<String, List<DataItem>> entry : itemsMap.entrySet()) {

					for (DataItem item : itemsMap.get(entry.getKey())) {
						if (selectedItems.contains(item.getID())) {
							if (newSelectionMap.get(entry.getKey()) == null) {
								newSelectionMap.put(entry.getKey(),
										new ArrayList<Object>());
							}
							(newSelectionMap.get(entry.getKey())).add(item
									.getID());
						}
					}
				}

				putSelected(dataType, newSelectionMap);
			}
		}
	}

	public List<Object> getSelectedItemsOf(String key, DataType dataType) {
		if (getSelectedItemsByType().get(dataType) == null) {
			return new ArrayList<Object>();
		}
		if (getSelectedItemsByType().get(dataType).get(key) == null) {
			return new ArrayList<Object>();
		}
		// Returns the live list, so changing it changes the selection; a missing type or key gives
		// a new empty list that is not stored.
		return getSelectedItemsByType().get(dataType).get(key);
	}
	
	public Map<String, List<Object>> getSelectionMap(DataType dataType) {
		if(getSelectedItemsByType().get(dataType) == null){
			return new HashMap<String, List<Object>>();
		}
		
		return getSelectedItemsByType().get(dataType);
	}

	public List<DataType> listSelectedTypes() {
		List<DataType> types = new ArrayList<DataType>();
		Iterator<Entry<DataType, Map<String, List<Object>>>> entries = getSelectedItemsByType()
				.entrySet().iterator();

		while (entries.hasNext()) {
			Entry<DataType, Map<String, List<Object>>> entry = entries.next();

			if ((entry.getValue() != null)) {
				// 系统类型默认为已选择
				if(entry.getKey().isSystemData() || entry.getKey() == DataType.CONTACT){
					types.add(entry.getKey());
					continue;
				}
				
				Map<String, List<Object>> items = entry.getValue();
				if (items == null || items.isEmpty()) {
					continue;
				}
				boolean isSelected = false;
				Iterator<Entry<String, List<Object>>> entries2 = items
						.entrySet().iterator();
				// Any other type needs at least one non-empty ID list; each list must be non-null
				// or isEmpty throws.
				while (entries2.hasNext()) {
					Entry<String, List<Object>> entry2 = entries2.next();
					if (entry2.getValue().isEmpty()) {
						continue;
					} else {
						isSelected = true;
						break;
					}
				}

				if (isSelected) {
					types.add(entry.getKey());
				}
			}
		}

		return types;

	}

	public List<ListItem> getItemGroups() {
		return itemGroups;
	}

	public void setItemGroups(List<ListItem> itemGroups) {
		this.itemGroups = itemGroups;
	}

	public List<DataType> getSelectedTypeList() {
		return selectedTypes;
	}

	public void setSelectedTypeList(List<DataType> selectedDataTypes) {
		this.selectedTypes = selectedDataTypes;
	}

	public void addSelectedType(DataType dataType) {
		// Keeps the list free of duplicates and in insertion order.
		if (!selectedTypes.contains(dataType)) {
			selectedTypes.add(dataType);
		}
	}
	
	public void clearSelectedTypes() {
		selectedTypes.clear();
	}

	public void clearAll() {
		// Leaves filteredItemsByType and countsByType untouched.
		selectedItemsByType.clear();
		itemsByType.clear();
		itemGroups.clear();
		selectedTypes.clear();
	}
	
	public void clearEverything() {
		Logger.info("清除所有数据信息");
		clearAll();
		filteredItemsByType.clear();
	}
	
	/**
	 * Called when a send ends; the same as clearEverything.
	 */
	public void reset() {
		clearEverything();
	}

	/**
	 * 功能描述:清除指定数据类型的选中信息和数据信息
	 */
	public void clearType(DataType dataType){
		Logger.info("清除数据信息dataType=" + dataType);
		// Filtered items and the stored count for the type are kept.
		if (selectedItemsByType.containsKey(dataType)) {
			selectedItemsByType.remove(dataType);
		}
		
		if (itemsByType.containsKey(dataType)) {
			itemsByType.remove(dataType);
		}
	}
}
