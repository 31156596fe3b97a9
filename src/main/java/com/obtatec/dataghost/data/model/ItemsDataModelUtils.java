/*
 * Static helpers over a selection map that keys directory names to lists of selected item IDs,
 * plus lookups that join those IDs against a matching map of directory names to IDataInfo items.
 * The mutators change the caller's map in place and create a directory's list on its first add.
 * The readers treat a null map or an absent key as zero, false or nothing to do. The size and info
 * lookups first flatten every item list into one ID-to-item HashMap and then walk the selected IDs
 * through it, so an ID found in two directories resolves to the item put last.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsDataModelUtils {

    public static int getSelectedItemsCount(Map<String, List<Object>> selectedItemsDataMap, String dirName) {
        int count = 0;
        if (selectedItemsDataMap != null && selectedItemsDataMap.containsKey(dirName)) {
            // Counts entries in the directory's list, so an ID added twice is counted twice.
            count = selectedItemsDataMap.get(dirName).size();
        }
        return count;
    }

    public static void removeSelectedItems(Map<String, List<Object>> selectedItemsDataMap, String dirName) {
        if (selectedItemsDataMap != null && selectedItemsDataMap.containsKey(dirName)) {
            selectedItemsDataMap.remove(dirName);
        }
    }

    public static void updateSelectedItems(Map<String, List<Object>> selectedItemsDataMap, String dirName, List<Object> newItemsDataList) {
        if (newItemsDataList != null && selectedItemsDataMap != null) {
            // Uses get rather than containsKey, so a key present with a null list also gets a
            // fresh empty list before the addAll.
            if (selectedItemsDataMap.get(dirName) == null) {
                selectedItemsDataMap.put(dirName, new ArrayList<Object>());
            }
            // Appends without checking for duplicates, so adding IDs that are already selected
            // makes them appear twice.
            selectedItemsDataMap.get(dirName).addAll(newItemsDataList);
        }
    }

    public static boolean isSelectedItems(Map<String, List<Object>> selectedItemsDataMap, String dirName, Object id) {
        boolean isContain = false;
        if (selectedItemsDataMap != null && selectedItemsDataMap.containsKey(dirName)) {
            isContain = selectedItemsDataMap.get(dirName).contains(id);
        }
        return isContain;
    }

    public static void removeSelectedItems(Map<String, List<Object>> selectedItemsDataMap, String dirName, Object id) {
        // Because id is typed Object, this calls List.remove(Object), which drops only the first
        // equal element; an ID added twice stays selected once.
        if (selectedItemsDataMap != null && selectedItemsDataMap.containsKey(dirName) && selectedItemsDataMap.get(dirName).contains(id)) {
            selectedItemsDataMap.get(dirName).remove(id);
        }
    }

    public static void updateSelectedItems(Map<String, List<Object>> selectedItemsDataMap, String dirName, Object id) {
        // A null id is ignored; any other id is added even if it is already present.
        if (id != null && selectedItemsDataMap != null) {
            if (selectedItemsDataMap.get(dirName) == null) {
                selectedItemsDataMap.put(dirName, new ArrayList<Object>());
            }
            selectedItemsDataMap.get(dirName).add(id);
        }
    }

    public static int getSelectedItemsCount(Map<String, List<Object>> selectedItemsDataMap) {
        int imageCount = 0;
        if (selectedItemsDataMap != null) {
            for (Map.Entry<String, List<Object>> entry : selectedItemsDataMap.entrySet()) {
                // Null or empty lists add nothing; for example {a:[1,2], b:[3], c:null} gives 3.
                if(!CommonUtil.isEmpty(entry.getValue())) {
                    imageCount += entry.getValue().size();
                }
            }
        }
        return imageCount;
    }

    public static void updateSelectedItemsData(Map<String, List<Object>> newItemsDataMap, Map<String, List<Object>> oldItemsDataMap) {
        if (oldItemsDataMap != null) {
            if (!oldItemsDataMap.isEmpty()) {
                oldItemsDataMap.clear();
            }
            // Replaces the old map's contents rather than its reference, so every holder of
            // oldItemsDataMap sees the new entries; putAll shares the list objects with
            // newItemsDataMap instead of copying them.
            oldItemsDataMap.putAll(newItemsDataMap);
        }
    }

    public static long getSelectedItemsSize(Map<String, List<Object>> selectedItemsDataMap, Map<String, List<IDataInfo>> allItemsDataMap) {
        long size = 0;
        if (selectedItemsDataMap != null && !selectedItemsDataMap.isEmpty()) {
            // Index of every known item by its ID, built once so that each selected ID costs one
            // hash lookup instead of a scan of all lists.
            Map<Object, IDataInfo> itemDataMap = new HashMap<Object, IDataInfo>();
            // Any exception during the join, including a null allItemsDataMap, is logged, and the
            // sum gathered so far is returned.
            try {
                for (Map.Entry<String, List<IDataInfo>> entry : allItemsDataMap.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }

                    List<IDataInfo> list = entry.getValue();

                    for(IDataInfo iDataInfo : list){
                        itemDataMap.put(iDataInfo.getID(),iDataInfo);
                    }
                }

                for (Map.Entry<String, List<Object>> entry : selectedItemsDataMap.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }
                    List<Object> list = entry.getValue();
                    for(Object object : list){
                        // IDs with no matching item add nothing; for example, selected [7, 9] with
                        // only item 7 of size 100 known gives 100.
                        if(object != null && itemDataMap.get(object) != null){
                            size = size + itemDataMap.get(object).getSize();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return size;
    }

    /**
     * @Description :获取选中项的大小
     * @param selectedItemsDataList 选中的项
     * @param allItemsDataMap 所有项
     */
    public static long getSelectedItemsSize(List<Object> selectedItemsDataList, List<IDataInfo> allItemsDataMap) {
        long size = 0;
        // Unlike the map version, nothing here is caught, and an empty selection or item list
        // returns 0 at once.
        if (!CommonUtil.isEmpty(selectedItemsDataList) && !CommonUtil.isEmpty(allItemsDataMap)) {
            Map<Object, IDataInfo> itemDataMap = new HashMap<Object, IDataInfo>();

            for(IDataInfo iDataInfo : allItemsDataMap){
                itemDataMap.put(iDataInfo.getID(),iDataInfo);
            }

            for (Object object : selectedItemsDataList) {
               // A null ID in the selection just misses, since HashMap accepts null keys.
               if( itemDataMap.get(object) != null){
                    size = size + itemDataMap.get(object).getSize();
                }
            }
        }
        return size;
    }

    public static List<IDataInfo> getSelectedDataInfo(Map<String, List<Object>> selectedItemsDataMap, Map<String, List<IDataInfo>> allItemsDataMap) {
        List<IDataInfo> list = new ArrayList<IDataInfo>();

        try {
            if (selectedItemsDataMap != null && !selectedItemsDataMap.isEmpty()) {
                Map<Object, IDataInfo> itemDataMap = new HashMap<Object, IDataInfo>();
                for (Map.Entry<String, List<IDataInfo>> entry : allItemsDataMap.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }

                    List<IDataInfo> maplist = entry.getValue();

                    for(IDataInfo iDataInfo : maplist){
                        itemDataMap.put(iDataInfo.getID(),iDataInfo);
                    }
                }

                for (Map.Entry<String, List<Object>> entry : selectedItemsDataMap.entrySet()) {
                    if (entry.getValue() == null || entry.getValue().isEmpty()) {
                        continue;
                    }
                    List<Object> selectedlist = entry.getValue();

                    for(Object object : selectedlist){
                        // Adds the lookup result even when it is null, so the result has one entry
                        // per selected ID, in list order within each directory.
                        list.add(itemDataMap.get(object));
                    }

                }
            }else {
                // An empty or null selection only logs, and the method still returns an empty list
                // rather than null.
                LogUtil.e("选中的数据记录为空");
            }

        } catch (Exception e) {
            // After an exception, the partly filled list is returned.
            LogUtil.e(e);
        }
        return list;

    }
}
