/*
 * Loads items for a data type through the DAO returned by DaoFactory, groups them by directory
 * name and hands the groups to ItemsDataModel. initItemDatas takes the preloaded grouping for
 * preload types and runs a fresh query for the rest.
 */
package com.obtatec.dataghost.data.mgr;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.model.ItemsDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemsDataManager {

    /**
     * Example: items with directory names "Camera", "Camera" and "Download" become {"Camera": [a,
     * b], "Download": [c]}. An item with a null ID, or a null or empty directory name, is left
     * out, and each list keeps the DAO's order.
     */
    public static Map<String, List<IDataInfo>> queryDataInfo(DataType dataType) {
        Map<String, List<IDataInfo>> itemsDataMap = new HashMap<String, List<IDataInfo>>();
        List<IDataInfo> itemsDataList = queryDataInfoList(dataType);
        for (IDataInfo iDataInfo : itemsDataList) {
            String dir = iDataInfo.getDirName();
            Object id = iDataInfo.getID();
            if (id == null || dir == null || dir.isEmpty()) {
                continue;
            }
            if (!itemsDataMap.containsKey(dir)) {
                itemsDataMap.put(dir, new ArrayList<IDataInfo>());
            }
            itemsDataMap.get(dir).add(iDataInfo);
        }
        return itemsDataMap;
    }

    public static List<IDataInfo> queryDataInfoList(DataType dataType) {
        // The returned list is iterated directly by queryDataInfo, so the DAO must return a list
        // rather than null.
        List<IDataInfo> dataInfoList = DaoFactory.getDao(dataType).query(null);
        return dataInfoList;
    }

    public static void initItemDatas(DataType dataType) {
        Map<String, List<IDataInfo>> mMap = null;
        // For preload types, a missing entry (the preload has not run or was cleared) gives null
        // and leaves the model unchanged.
        if (DataType.isPreLoadData(dataType)) {
            mMap = ItemsDataModel.getInstance().getPrItemsDataMap().get(dataType);
        } else {
            mMap = queryDataInfo(dataType);
        }
        if (mMap != null) {
            ItemsDataModel.getInstance().initItemsData(dataType, mMap);
        }
    }

}
