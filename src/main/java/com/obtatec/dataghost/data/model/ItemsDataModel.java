/*
 * Process-wide store for item data and user selections, keyed first by DataType and then by a
 * directory or group name. prItemsDataMap receives preloaded query results from
 * DataPrepareManager, itemsDataMap holds the data currently shown (copied in by initItemsData) and
 * selectedDataMap holds the IDs chosen in each group. Update methods reuse the existing inner map
 * or list for a type and clear it before copying, so references already handed out see the current
 * contents. clearItemsDatas resets everything except the preload and system-size maps, and
 * clearAllDatas also empties the preload map.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.items.DataListItem;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 所有数据显示单例模式
 */
public class ItemsDataModel {
    /**
     * Values are item IDs as returned by IDataInfo.getID, grouped under the same keys as
     * itemsDataMap.
     */
    private Map<DataType, Map<String, List<Object>>> selectedDataMap = new HashMap<DataType, Map<String, List<Object>>>();
    private Map<DataType, Map<String, List<IDataInfo>>> itemsDataMap = new HashMap<DataType, Map<String, List<IDataInfo>>>();
    private Map<DataType, Map<String, List<IDataInfo>>> prItemsDataMap = new HashMap<DataType, Map<String, List<IDataInfo>>>();
    private List<DataListItem> othersData = new ArrayList<DataListItem>();
    private List<DataType> invalidDataTypes = new ArrayList<DataType>();
    /**
     * Size per system data type, written through setSystemDataSize.
     */
    private Map<DataType, Integer> systemDataSizeMap = new HashMap<DataType, Integer>();
    private static ItemsDataModel itemsDataModel = new ItemsDataModel();

    public static ItemsDataModel getInstance() {
        // The lock is held only while the reference is returned; the maps themselves are not
        // guarded by it.
        synchronized (itemsDataModel) {
            return itemsDataModel;
        }
    }

    public static ItemsDataModel getItemsDataModel() {
        return itemsDataModel;
    }

    public static void setItemsDataModel(ItemsDataModel itemsDataModel) {
        // Replaces the singleton, so getInstance returns whatever instance was set last.
        ItemsDataModel.itemsDataModel = itemsDataModel;
    }

    public Map<DataType, Map<String, List<Object>>> getSelectedDataMap() {
        return selectedDataMap;
    }

    public void setSelectedDataMap(Map<DataType, Map<String, List<Object>>> selectedDataMap) {
        this.selectedDataMap = selectedDataMap;
    }

    public Map<DataType, Map<String, List<IDataInfo>>> getItemsDataMap() {
        return itemsDataMap;
    }

    public void setItemsDataMap(Map<DataType, Map<String, List<IDataInfo>>> itemsDataMap) {
        this.itemsDataMap = itemsDataMap;
    }

    public Map<DataType, Integer> getSystemDataSizeMap() {
        return systemDataSizeMap;
    }

    public void setSystemDataSizeMap(Map<DataType, Integer> systemDataSizeMap) {
        this.systemDataSizeMap = systemDataSizeMap;
    }

    public void setSystemDataSize(DataType dataType, int size) {
        systemDataSizeMap.put(dataType, size);
    }

    public Map<DataType, Map<String, List<IDataInfo>>> getPrItemsDataMap() {
        return prItemsDataMap;
    }

    public void setPrItemsDataMap(Map<DataType, Map<String, List<IDataInfo>>> preItemsDataMap) {
        this.prItemsDataMap = preItemsDataMap;
    }

    public void initItemsData(DataType dataType, Map<String, List<IDataInfo>> dataMap) {
        // Entries are copied into the type's map, but the lists themselves are shared with
        // dataMap, not copied.
        if (itemsDataMap.get(dataType) == null) {
            itemsDataMap.put(dataType, new HashMap<String, List<IDataInfo>>());
        } else {
            itemsDataMap.get(dataType).clear();
        }
        itemsDataMap.get(dataType).putAll(dataMap);
    }

    public void upadatePreItemsData(DataType dataType, Map<String, List<IDataInfo>> dataMap) {
        if (prItemsDataMap.get(dataType) == null) {
            prItemsDataMap.put(dataType, new HashMap<String, List<IDataInfo>>());
        } else {
            prItemsDataMap.get(dataType).clear();
        }
        prItemsDataMap.get(dataType).putAll(dataMap);
    }

    public Map<String, List<IDataInfo>> getItemsDataMap(DataType dataType) {
        if (itemsDataMap.containsKey(dataType)) {
            return itemsDataMap.get(dataType);
        }
        // Unknown types get a new empty map that is not stored, so writes to it are lost.
        return new HashMap<String, List<IDataInfo>>();
    }

    /**
     * Sums the list sizes across groups; for example {"A": 3 items, "B": 2 items} gives 5, and a
     * type never preloaded gives 0.
     */
    public int getPreItemsCount(DataType dataType) {
        int count = 0;
        if (prItemsDataMap.get(dataType) == null) {
            return 0;
        }
        for (Map.Entry<String, List<IDataInfo>> item : prItemsDataMap.get(dataType).entrySet()) {
            count += item.getValue().size();
        }
        return count;
    }

    public List<IDataInfo> getItemsDataList(DataType dataType, String key) {
        // The type must already be loaded through initItemsData; an unknown key returns null.
        return itemsDataMap.get(dataType).get(key);
    }

    public void updateSelectedDataMap(DataType dataType, Map<String, List<Object>> newItemsDataMap) {
        if (getSelectedDataMap().get(dataType) != null) {
            getSelectedDataMap().get(dataType).clear();
        } else {
            getSelectedDataMap().put(dataType, new HashMap<String, List<Object>>());

        }
        getSelectedDataMap().get(dataType).putAll(newItemsDataMap);
    }

    /**
     * Creates the type's map and the key's list when missing, or clears the existing list, then
     * copies the new IDs in.
     */
    public void updateSelectedDataMap(DataType dataType, String key, List<Object> newItemsDataList) {
        if (getSelectedDataMap().get(dataType) != null) {
            if (getSelectedDataMap().get(dataType).get(key) != null) {
                getSelectedDataMap().get(dataType).get(key).clear();
            } else {
                getSelectedDataMap().get(dataType).put(key, new ArrayList<Object>());
            }
        } else {
            getSelectedDataMap().put(dataType, new HashMap<String, List<Object>>());
            getSelectedDataMap().get(dataType).put(key, new ArrayList<Object>());
        }
        getSelectedDataMap().get(dataType).get(key).addAll(newItemsDataList);
    }

    /**
     * Keeps only IDs that still exist among the loaded items and regroups them by key. With items
     * {"A": [1, 2], "B": [3]} and a list [2, 3, 9], the result is {"A": [2], "B": [3]} and 9 is
     * dropped. contains uses equals, so the ID objects must be of the same type as getID returns.
     */
    public void updateSelectedDataMap(DataType dataType, List<Object> newItemsDataList) {
        Map<String, List<IDataInfo>> itemsDataMap1 = itemsDataMap.get(dataType);
        Map<String, List<Object>> newSelectedData = new HashMap<String, List<Object>>();
        // If the type has no loaded items, the existing selection is left untouched.
        if (itemsDataMap1 != null && !itemsDataMap1.isEmpty()) {
            for (Map.Entry<String, List<IDataInfo>> keyEntry : itemsDataMap1.entrySet()) {
                for (IDataInfo dataInfo : itemsDataMap1.get(keyEntry.getKey())) {
                    if (newItemsDataList.contains(dataInfo.getID())) {
                        if (newSelectedData.get(keyEntry.getKey()) == null) {
                            newSelectedData.put(keyEntry.getKey(), new ArrayList<Object>());
                        }
                        newSelectedData.get(keyEntry.getKey()).add(dataInfo.getID());
                    }
                }
            }
            // Replaces the whole selection for the type, so groups with no matching IDs disappear.
            updateSelectedDataMap(dataType, newSelectedData);
        }
    }

    public List<Object> getSelectedList(String key, DataType dataType) {
        if (getSelectedDataMap().get(dataType) == null) {
            // The empty lists returned for missing entries are not stored in the map.
            return new ArrayList<Object>();
        } else if (getSelectedDataMap().get(dataType).get(key) == null) {
            return new ArrayList<Object>();
        } else {
            return getSelectedDataMap().get(dataType).get(key);
        }
    }

    public Map<String, List<Object>> getSelectedMap(DataType dataType) {
        if (getSelectedDataMap().get(dataType) == null) {
            return new HashMap<String, List<Object>>();
        } else {
            return getSelectedDataMap().get(dataType);
        }
    }

    /**
     * A system data type counts as selected whenever it has a non-null entry, even an empty one;
     * other types need at least one non-empty list. The result follows HashMap iteration order.
     */
    public List<DataType> getSelectedDataType() {
        List<DataType> selectedDataTypes = new ArrayList<DataType>();
        for (Map.Entry<DataType, Map<String, List<Object>>> item : getSelectedDataMap().entrySet()) {
            if (item.getValue() != null) {
                if (item.getKey().isSystemData()) {
                    selectedDataTypes.add(item.getKey());
                    continue;
                }
                Map<String, List<Object>> datas = item.getValue();
                if (datas != null && !datas.isEmpty()) {
                    boolean contansSelectItem = false;
                    Set<Map.Entry<String, List<Object>>> set = datas.entrySet();
                    for (Map.Entry<String, List<Object>> dataEntry : set) {
                        if (!dataEntry.getValue().isEmpty()) {
                            contansSelectItem = true;
                            break;
                        }
                    }
                    if (contansSelectItem) {
                        selectedDataTypes.add(item.getKey());
                    }
                }
            }
        }

        return selectedDataTypes;
    }

    public List<DataListItem> getOthersData() {
        return othersData;
    }

    public void setOthersData(List<DataListItem> othersData) {
        this.othersData = othersData;
    }

    public List<DataType> getInvalidDataTypes() {
        return invalidDataTypes;
    }

    public void setInvalidDataTypes(List<DataType> invalidDataTypes) {
        this.invalidDataTypes = invalidDataTypes;
    }

    public void setInvalidDataType(DataType invalidDataType) {
        // Adds the type only once, so repeated calls keep the list free of duplicates.
        if (!this.invalidDataTypes.contains(invalidDataType)) {
            this.invalidDataTypes.add(invalidDataType);
        }
    }

    public void clearInvalidDataTypes() {
        this.invalidDataTypes.clear();
    }

    /**
     * The preloaded map and the system sizes are kept, so a later initItemDatas can restore
     * preload types without querying again.
     */
    public void clearItemsDatas() {
        selectedDataMap.clear();
        itemsDataMap.clear();
        othersData.clear();
        invalidDataTypes.clear();
    }

    public void clearAllDatas() {
        // Called by DataPrepareManager.prepare before a reload, so the preloaded results are
        // dropped as well.
        LogUtil.i("清除所有数据信息");
        clearItemsDatas();
        prItemsDataMap.clear();
    }

    public void clearItemDatas(DataType dataType) {
        LogUtil.i("清除数据信息dataType=" + dataType);
        // Removes the selection and shown items for one type; its preloaded data stays in
        // prItemsDataMap.
        if (selectedDataMap.containsKey(dataType)) {
            selectedDataMap.remove(dataType);
        }
        if (itemsDataMap.containsKey(dataType)) {
            itemsDataMap.remove(dataType);
        }
    }
}
