/*
 * Fills and clears the per-DataType selection held in the ItemsDataModel singleton. Selecting all
 * takes every directory of loaded items, builds a list of each item ID and stores it under the
 * type. System data gets an empty directory map instead, ringtones are read from their DAO for
 * both sub-types, and PRIVATE_DATA is left unchanged. Cancelling removes the type's entry, with
 * RINGTONE expanding to its two sub-types.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.mgr.ItemsDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectDataUtil {
    /**
     * The two sub-types that RINGTONE stands for when selecting and cancelling.
     */
    private static DataType[] ringTongType = {DataType.SMS_RINGTONE, DataType.CALLS_RINGTONE};

    public static void selectAllData(DataType dataType) {
        // For system data, an entry with an empty directory map marks the type as selected; an
        // existing entry is kept as it is.
        if (dataType.isSystemData()) {
            Map<DataType, Map<String, List<Object>>> map = ItemsDataModel
                    .getInstance().getSelectedDataMap();
            if (!map.containsKey(dataType)) {
                map.put(dataType, new HashMap<String, List<Object>>());
            }
        } else if (dataType == DataType.RINGTONE) {
            for (DataType dt : ringTongType) {
                paddingRingtoneData(dt);
            }
        } else if (dataType == DataType.PRIVATE_DATA) {
        } else {
            initSelectData(dataType);
        }
    }

    public static void cancelAllData(DataType dataType) {
        Map<DataType, Map<String, List<Object>>> map = ItemsDataModel
                .getInstance().getSelectedDataMap();
        // selectAllData never stores a selection under RINGTONE itself, only under its sub-types,
        // so the else branch removes those.
        if (map.containsKey(dataType)) {
            map.remove(dataType);
        } else if (dataType == DataType.RINGTONE) {
            removeFromSelectedModel(dataType);
        }
    }

    private static void initSelectData(DataType dataType) {
        if (!ItemsDataModel.getInstance().getItemsDataMap()
                .containsKey(dataType)) {
            // Loads the type's items on first use; the lookup below relies on this leaving an
            // entry for dataType.
            ItemsDataManager.initItemDatas(dataType);
        }

        Map<String, List<IDataInfo>> map = ItemsDataModel.getInstance()
                .getItemsDataMap().get(dataType);
        Map<String, List<Object>> callselectMap = new HashMap<String, List<Object>>();
        for (Iterator<Map.Entry<String, List<IDataInfo>>> it = map.entrySet()
                .iterator(); it.hasNext(); ) {
            Map.Entry<String, List<IDataInfo>> item = it.next();
            List<IDataInfo> list = map.get(item.getKey());
            List<Object> idlist = new ArrayList<Object>();
            // Items with a null ID are left out, so a directory's selected count can be lower than
            // its item count.
            for (IDataInfo iDataInfo : list) {
                if (iDataInfo.getID() != null) {
                    idlist.add(iDataInfo.getID());
                }
            }
            callselectMap.put(item.getKey(), idlist);
        }
        // Replaces any earlier selection for the type as a whole, with no merging.
        ItemsDataModel.getInstance().getSelectedDataMap()
                .put(dataType, callselectMap);
    }

    private static String getDirName(DataType type) {
        // Any type other than APP and OWNAPP yields the empty string.
        String dirName = "";
        if (type == DataType.APP) {
            dirName = "app";
        } else if (type == DataType.OWNAPP) {
            dirName = "ownapp";
        }
        return dirName;
    }

    private static List<IDataInfo> getDataInfoList(DataType type, String dirName) {
        List<IDataInfo> list = null;

        // Returns a new empty list rather than null when the type or the directory is unknown; in
        // every other case the list returned is the one held by the model.
        if (ItemsDataModel.getInstance().getItemsDataMap().get(type) == null) {
            list = new ArrayList<IDataInfo>();
        } else {
            list = ItemsDataModel.getInstance().getItemsDataMap().get(type)
                    .get(dirName);

            if (list == null) {
                list = new ArrayList<IDataInfo>();
            }
        }
        return list;
    }

    public static void paddingRingtoneData(DataType type) {
        Map<String, List<Object>> selectedMap = new HashMap<String, List<Object>>();
        Map<String, List<IDataInfo>> allMap = new HashMap<String, List<IDataInfo>>();
        List<IDataInfo> smsRringtoneList = DaoFactory.getDao(type).query(null);
        for (IDataInfo info : smsRringtoneList) {
            String key = info.getDirName();
            Object id = info.getID();
            // Each item with a non-null directory name is both loaded and selected, grouped by
            // that name; items without one are dropped from both maps.
            if (key != null) {
                if (!allMap.containsKey(key)) {
                    allMap.put(key, new ArrayList<IDataInfo>());
                }
                if (!selectedMap.containsKey(key)) {
                    selectedMap.put(key, new ArrayList<Object>());
                }

                allMap.get(key).add(info);
                selectedMap.get(key).add(id);
            }
        }
        // Both model maps are overwritten for the type, so a second call rebuilds them rather than
        // merging.
        ItemsDataModel.getInstance().getSelectedDataMap().put(type, selectedMap);
        ItemsDataModel.getInstance().getItemsDataMap().put(type, allMap);
    }

    /**
     * @Description : 从选中的model中移除该类型的数据
     */
    public static void removeFromSelectedModel(DataType type) {
        // RINGTONE has no entry of its own, so its two sub-type entries are removed instead.
        if (type == DataType.RINGTONE) {
            ItemsDataModel.getInstance().getSelectedDataMap().remove(DataType.SMS_RINGTONE);
            ItemsDataModel.getInstance().getSelectedDataMap().remove(DataType.CALLS_RINGTONE);
        } else {
            ItemsDataModel.getInstance().getSelectedDataMap().remove(type);
        }
    }

}
