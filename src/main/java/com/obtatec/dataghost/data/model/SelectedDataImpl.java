/*
 * Answers selection queries for one DataType by reading the ItemsDataModel singleton and passing
 * its maps to ItemsDataModelUtils for counts, sizes and item lookups. Counts depend on the kind of
 * type: OTHERS counts flagged list items, system data asks its DAO, and the remaining types count
 * selected IDs. The effective type list drops the types that the model marks invalid and any type
 * whose available data count is zero or less.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.items.DataListItem;
import com.obtatec.dataghost.data.systemdata.SystemDataDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedDataImpl implements ISelectedData {

    @Override
    public long getSelectedSize(DataType dataType) {
        return ItemsDataModelUtils.getSelectedItemsSize(
                ItemsDataModel.getInstance().getSelectedMap(dataType),
                ItemsDataModel.getInstance().getItemsDataMap().get(dataType));
    }

    @Override
    public int getSelectedCount(DataType dataType) {
        int count = 0;

        if (dataType == DataType.OTHERS) {
            count = getSelectedOthersItemCount();
        } else if (dataType.isSystemData()) {
            SystemDataDao sysdao = DaoFactory.getSystemDataDao(dataType);
            if (sysdao != null) {
                // System data is counted through its DAO, because its selected map holds only an
                // empty marker with no IDs.
                count = sysdao.getCountByCondition(null);
            }
        } else {
            count = ItemsDataModelUtils
                    .getSelectedItemsCount(ItemsDataModel.getInstance()
                            .getSelectedMap(dataType));
        }
        return count;
    }

    @Override
    public List<DataType> getSelectedDataType() {
        return ItemsDataModel.getInstance().getSelectedDataType();
    }

    @Override
    public List<DataType> getEffectiveSelectedDataType() {
        List<DataType> selectedTypes = getSelectedDataType();
        List<DataType> invalidTypes = ItemsDataModel.getInstance()
                .getInvalidDataTypes();
        // Invalid types are dropped first, so the count queries below are never run for them.
        selectedTypes.removeAll(invalidTypes);
        List<DataType> removeTypes=new ArrayList<DataType>();
        for (DataType dataType : selectedTypes) {
            //没有数据的类型不算作有效选中项
            if (calculatePrivateDataCount(dataType) <=0){
                // Removal is collected in a separate list, because removing from selectedTypes
                // while iterating over it can throw ConcurrentModificationException.
                removeTypes.add(dataType);
            }
        }
        selectedTypes.removeAll(removeTypes);
        return selectedTypes;
    }

    @Override
    public List<DataType> getInvalidSelectedDataTypes() {
        List<DataType> invalidDataTypes = ItemsDataModel.getInstance()
                .getInvalidDataTypes();
        return invalidDataTypes;
    }

    @Override
    public List<IDataInfo> getSelectedDataInfo(DataType dataType) {
        return ItemsDataModelUtils.getSelectedDataInfo(ItemsDataModel.getInstance().getSelectedMap(dataType),
                ItemsDataModel.getInstance().getItemsDataMap().get(dataType));
    }

    private int getSelectedOthersItemCount() {
        int count = 0;
        List<DataListItem> mOthersData = ItemsDataModel.getInstance()
                .getOthersData();
        for (DataListItem item : mOthersData) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void updateSelectedDataMap(DataType dataType, List<Object> newItemsDataList) {
        if (dataType.isSystemData()) {
            // For system data, newItemsDataList is ignored, and the type is reset to the empty
            // directory map that marks it as selected.
            ItemsDataModel.getInstance().getSelectedDataMap().put(dataType, new HashMap<String, List<Object>>());
        } else {
            ItemsDataModel.getInstance().updateSelectedDataMap(dataType, newItemsDataList);
        }
    }

    @Override
    public long getSelectedMaxSize(DataType dataType) {
        long maxSize=0;
        // Largest single item size among the selected items, or 0 when none are selected; for
        // example, sizes 10, 300 and 40 give 300.
        List<IDataInfo> dataInfos = getSelectedDataInfo(dataType);
        for (IDataInfo iDataInfo : dataInfos) {
            if (maxSize < iDataInfo.getSize()) {
                maxSize = iDataInfo.getSize();
            }
        }
        return maxSize;
    }

    private int calculatePrivateDataCount(DataType dataType) {
        int count = 0;
        if (dataType.isSystemData()) {
            // Counts what exists for the type, not what is selected.
            count = DaoFactory.getSystemDataDao(dataType).getCountByCondition(null);
        } else if (DataType.CALLS_RINGTONE == dataType) {
            // 通话铃声该项始终计为1
            count = 1;
        } else {
            IDao dao = DaoFactory.getDao(dataType);
            // Other types use the count from the DAO's basic info.
            count = dao.queryBasicInfo().getCount();
        }
        return count;
    }

}
