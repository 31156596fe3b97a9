/*
 * Builds a map for each data type by grouping the provider's items under their getName value.
 * LoaderThread and SdLoaderThread use it to fill the filtered items. loadData then copies a map
 * into DataModelManager's items, reusing the filtered map for pre-load types.
 */
package com.obtatec.dataghost.data.loader;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装普通数据类型以及特殊数据类型的初次加载，以保证对外的接口统一
 */
public class DataPreloader {
	
	public static Map<String, List<DataItem>> buildDataMap(DataType dataType) {
		Map<String, List<DataItem>> itemMap = new HashMap<String, List<DataItem>>();
		List<DataItem> items = DataFactory.createProvider(dataType).loadItems(null);
		for (DataItem item : items) {
			String name = item.getName();
			// Items with a null ID or a null or empty name are dropped. For example, (id1,"a"),
			// (id2,"a"), (null,"b") and (id3,"") give {"a": [id1, id2]}.
			if (item.getID() != null && name != null && !name.isEmpty()) {
				if (!itemMap.containsKey(name)) {
					itemMap.put(name, new ArrayList<DataItem>());
				}
				itemMap.get(name).add(item);
			}
		}
		return itemMap;
	}
	
	public static List<DataItem> getDataList(DataType dataType) {
		// Unlike buildDataMap, this returns the provider's list without filtering or grouping.
		return DataFactory.createProvider(dataType).loadItems(null);
	}

	public static void preload(DataType dataType) {
		loadData(dataType);
	}

	public static void loadData(DataType dataType) {
		Map<String, List<DataItem>> itemMap = null; 
		// Pre-load types reuse the map the loader threads stored as filtered items instead of
		// querying the provider again. If none has been stored yet, get returns null and nothing
		// is put.
		if (DataType.isPreLoadData(dataType)) {
			itemMap = (Map) DataModelManager.getInstance().getFilteredItemsByType().get(dataType); 
		} else {
			itemMap = buildDataMap(dataType);
		}
		if (itemMap != null) {
			DataModelManager.getInstance().putItems(dataType, itemMap);
		}
	}
}
