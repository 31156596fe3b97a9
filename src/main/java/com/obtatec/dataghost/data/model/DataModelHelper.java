/*
 * Static steps that fill and clear the selection held in the shared DataModelManager, where each
 * data type maps to keys and each key to a list of item IDs. Building a selection marks every
 * loaded item as selected. For ringtones, loadSelection reads items directly from the type's
 * DataProvider and replaces both the item map and the selection. Clearing removes a type's
 * selection entry, with RINGTONE standing for its two subtypes.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.loader.DataPreloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DataModelHelper {
	
	/**
	 * The subtypes that RINGTONE stands for when selections are built or removed.
	 */
	private static DataType[] ringtoneTypes = { 
		DataType.SMS_RINGTONE, 
		DataType.CALLS_RINGTONE };

	// Names the pickers use for the selection steps below.

	public static void addData(DataType dataType) {
		initSelection(dataType);
	}

	public static void removeData(DataType dataType) {
		clearSelection(dataType);
	}

	public static void addRingtone(DataType dataType) {
		// addRingtone and removeRingtone go straight to loadSelection and removeSelection, without
		// the type checks in initSelection and clearSelection.
		loadSelection(dataType);
	}

	public static void removeRingtone(DataType dataType) {
		removeSelection(dataType);
	}

	public static void initSelection(DataType dataType) {

		// System types and contacts only get an empty selection map, and its presence alone makes
		// listSelectedTypes report them as selected; an existing map is kept.
		if (dataType.isSystemData() || dataType == DataType.CONTACT) {
			Map<DataType, Map<String, List<Object>>> resultMap = DataModelManager
					.getInstance().getSelectedItemsByType();
			if (!resultMap.containsKey(dataType)) {
				resultMap.put(dataType, new HashMap<String, List<Object>>());
			}

		} else if (dataType == DataType.RINGTONE) {
			for (DataType type : ringtoneTypes) {
				loadSelection(type);
			}
		} else if (dataType == DataType.PRIVATE_DATA) {
			//ignore
		} else {
			buildSelection(dataType);
		}
	}
	
	public static void clearSelection(DataType dataType){
		Map<DataType, Map<String, List<Object>>> resultMap = DataModelManager
				.getInstance().getSelectedItemsByType();
		if (resultMap.containsKey(dataType)) {
			resultMap.remove(dataType);
		} else if(dataType == DataType.RINGTONE) {
			removeSelection(dataType);
		}
	}
	
	private static void buildSelection(DataType dataType) {
		// Items are loaded on demand; if the type is still missing afterwards, the method returns
		// without touching the selection.
		if (!DataModelManager.getInstance().getItemsByType().containsKey(dataType)) {
			DataPreloader.loadData(dataType);
		}
		
		Map<String, List<DataItem>> items = DataModelManager.getInstance().getItemsByType()
				.get(dataType);
		if (items == null || items.entrySet() == null) {
			return;
		}
		
		Map<String, List<Object>> selectionMap = new HashMap<String, List<Object>>();
		if (dataType == DataType.OWNAPP) {
			for (Entry<String, List<DataItem>> entry : items.entrySet()) {
				List<DataItem> list = items.get(entry.getKey());
				List<Object> ids = new ArrayList<Object>();
				for (DataItem item : list) {
					// For OWNAPP, items of size 0 stay unselected along with those lacking an ID,
					// while other types only skip missing IDs; every key still gets a list,
					// possibly empty.
					if (item.getSize() == 0) {
						continue;
					}
					if(item.getID() == null){
						continue;
					}
					ids.add(item.getID());
				}
				selectionMap.put(entry.getKey(), ids);
			}
		} else {
			for (Entry<String, List<DataItem>> entry : items.entrySet()) {
				List<DataItem> list = items.get(entry.getKey());
				List<Object> ids = new ArrayList<Object>();
				for (DataItem item : list) {
					if (item.getID() != null) {
						ids.add(item.getID());
					}
				}
				
				selectionMap.put(entry.getKey(), ids);
			}
		}
		
		Map<DataType, Map<String, List<Object>>> resultMap = 
					DataModelManager.getInstance().getSelectedItemsByType();
		// Replaces any earlier selection for the type.
		resultMap.put(dataType, selectionMap);
	}
	
	private static String getTypeKey(DataType dataType){
		
		String typeKey = "";
		if(dataType == DataType.APP){
			typeKey = "app";
		}else if(dataType == DataType.OWNAPP){
			typeKey = "ownapp";
		}
		
		return typeKey;
	}
	
	/**
	 * Returns an empty list, never null, when the type or the key has no items.
	 */
	private static List<DataItem> getItemsForKey(DataType dataType, String key) {
		if(DataModelManager.getInstance().getItemsByType().get(dataType) == null){
			
			return new ArrayList<DataItem>();
		}
		
		List<DataItem> items = DataModelManager.getInstance().getItemsByType()
				.get(dataType).get(key);
		
		if(items == null){
			
			return new ArrayList<DataItem>();
		}
		
		return items;
	}
	
	public static void loadSelection(DataType dataType){
		Map<String, List<Object>> selectionMap = new HashMap<String, List<Object>>();
		Map<String, List<DataItem>> itemsMap = new HashMap<String, List<DataItem>>();
		
		DataProvider dataProvider = DataFactory.createProvider(dataType);
		// Relies on loadItems(null) returning a list; items with a null name are dropped, but IDs
		// are added as they are, so a null ID is kept.
		for (DataItem item : dataProvider.loadItems(null)) {
			String name = item.getName();
			Object id = item.getID();
			if(name != null){
				if (!itemsMap.containsKey(name)) {
					itemsMap.put(name, new ArrayList<DataItem>());
				}
				if (!selectionMap.containsKey(name)) {
					selectionMap.put(name, new ArrayList<Object>());
				}
				itemsMap.get(name).add(item);
				selectionMap.get(name).add(id);
			}
		}
		
		// Both maps are replaced for the type, so items loaded earlier for it are discarded.
		DataModelManager.getInstance().getSelectedItemsByType().put(dataType, selectionMap);
		DataModelManager.getInstance().getItemsByType().put(dataType, itemsMap);
	}
	
	public static void removeSelection(DataType dataType) {
		if (dataType == DataType.RINGTONE) {
			DataModelManager.getInstance().getSelectedItemsByType()
					.remove(DataType.SMS_RINGTONE);
			DataModelManager.getInstance().getSelectedItemsByType()
			.remove(DataType.CALLS_RINGTONE);
		} else {
			DataModelManager.getInstance().getSelectedItemsByType()
			.remove(dataType);
		}
	}
}
