/*
 * Answers per-type selection questions by reading the DataModelManager singleton's selection maps,
 * item lists and item groups, and by asking DataFactory providers for record counts. Selected
 * sizes and item lists go through SelectionCounter, which gets the type's selection map and its
 * loaded items. System data and contacts are counted through a SystemDataSource instead. No state
 * is kept here, so every answer reflects the manager at the time of the call.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.app.AppDataInfo;
import com.obtatec.dataghost.data.items.ListItem;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.env.DataGhostEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataModelImpl implements DataModel {

    @Override
    public long getSelectedSize(DataType type) {
        return SelectionCounter.sumSelectedSizes(DataModelManager //已选择的
                .getInstance().getSelectionMap(type),
                DataModelManager.getInstance().getItemsByType().get(type));
    }

    /**
     * OTHERS counts the selected item groups. System data and contacts count every record the
     * source reports for a null filter, or 0 when there is no source. Every other type counts the
     * entries in its selection map.
     */
    @Override
    public int getSelectedCount(DataType type) {
        int count = 0;
        if (type == DataType.OTHERS) {
            count = countSelectedItems();
        } else if (type.isSystemData()|| type == DataType.CONTACT) {
            SystemDataSource source = DataFactory
                    .createSystemProvider(type);
            if (source != null) {
                count = source.countRecords(null);
            } else {
                count = 0;
            }
        } else {
            count = SelectionCounter.countAllItems(DataModelManager
                    .getInstance().getSelectionMap(type));
        }
        return count;
    }

    @Override
    public List<DataType> getSelectedTypes() {
        return DataModelManager.getInstance().listSelectedTypes();
    }

    /**
     * Starts from the list getSelectedTypes returns and edits it in place: first checked types are
     * removed, then types whose item count is 0 or less. Empty types are gathered first and
     * removed afterwards, since removing inside the for-each loop would throw
     * ConcurrentModificationException.
     */
    @Override
    public List<DataType> getAvailableTypes() {
        List<DataType> types = getSelectedTypes();
        types.removeAll(DataModelManager.getInstance().getSelectedTypeList());
        List<DataType> emptyItems = new ArrayList<DataType>();
        for (DataType type : types) {
            if (getItemCountForType(type) <= 0) {
                emptyItems.add(type);
            }
        }
        types.removeAll(emptyItems);
        return types;
    }

    @Override
    public List<DataType> getCheckedTypes() {
        return DataModelManager.getInstance().getSelectedTypeList();
    }

    /**
     * System data is tested first. CALLS_RINGTONE then counts as 1 without querying a provider,
     * and every other type uses its provider's counter.
     */
    private int getItemCountForType(DataType type) {
        if (type.isSystemData()) {
            SystemDataSource source = DataFactory
                    .createSystemProvider(type);
            return source != null ? source.countRecords(null) : 0;
        } else if (DataType.CALLS_RINGTONE == type) {
            return 1;
        }
        return DataFactory.createProvider(type).getCounter().getCount();
    }

    @Override
    public List<DataItem> getItems(DataType dataType) {
        return SelectionCounter.collectSelectedItems(
                DataModelManager.getInstance().getSelectionMap(dataType),
                DataModelManager.getInstance().getItemsByType().get(dataType));
    }

    private int countSelectedItems() { //计算已选择的项数
        List<ListItem> items = DataModelManager.getInstance().getItemGroups();
        int count = 0;
        for(ListItem item: items) {
            if(item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * System data types get a fresh empty selection map and newIds is ignored. Other types are
     * pruned through retainSelected.
     */
    @Override
    public void setSelectedItems(DataType type, List<Object> newIds) {

        if(type.isSystemData()) {
            DataModelManager.getInstance().getSelectedItemsByType().put(type, new HashMap<String, List<Object>>());
            return;
        }

        //去掉不在选择添加中的数据项
        DataModelManager.getInstance().retainSelected(type, newIds);
    }

    /**
     * Despite the name, this returns the size of the largest selected item, not a sum. With auto
     * sync on it uses the plain maximum; otherwise APP sizes exclude SD data. An empty selection
     * gives 0.
     */
    @Override
    public long getTotalSize(DataType type) {
        List<DataItem> dataItems = getItems(type);
        return DataGhostEnv.autoSyncEnabled ? computeMaxSize(dataItems, type) : computeMaxAdjustedSize(dataItems, type);
    }

    /**
     * 取最大的一项大小，应用类型时减去SD卡数据大小
     */
    private long computeMaxAdjustedSize(List<DataItem> items, DataType type) {
        long maxSize = 0;
        // Every APP item must be an AppDataInfo or the cast throws. Example: items of 500 (SD 200)
        // and 250 (SD 0) give 300 against 250, so the result is 300.
        boolean isAPP = (type == DataType.APP);
        for (DataItem item : items) {
            if (isAPP) {
                AppDataInfo appDataInfo = (AppDataInfo) item;
                long sdAppSize = appDataInfo.getSize() - appDataInfo.getSdDataSize();
                if(maxSize < sdAppSize) {
                    maxSize = sdAppSize;
                }
            } else if (maxSize < item.getSize()) {
                maxSize = item.getSize();
            }
        }
        return maxSize;
    }

    private long computeMaxSize(List<DataItem> items, DataType type) {
        long res = 0;
        for (DataItem item : items) {
            res = res < item.getSize() ? item.getSize() : res;
        }
        return res;
    }
}
