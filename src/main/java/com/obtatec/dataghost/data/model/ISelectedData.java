/*
 * Contract for reading the user's selection per data type (size, maximum size, count, selected
 * items, and the selected, effective or invalid types) and for replacing one type's selection with
 * a new list.
 */
package com.obtatec.dataghost.data.model;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;

import java.util.List;

public interface ISelectedData {

    /**
     * 获取所选数据的size
     */
    long getSelectedSize(DataType dataType);

    /**
     * 获取所选数据的maxsize
     */
    long getSelectedMaxSize(DataType dataType);

    /**
     * 获取所选数据的count
     */
    int getSelectedCount(DataType dataType);

    /**
     * 获取所选数据的信息
     */
    List<IDataInfo> getSelectedDataInfo(DataType dataType);

    /**
     * 获取有效的数据类型
     */
    List<DataType> getEffectiveSelectedDataType();

    /**
     * 获取所有被勾选的数据type
     */
    List<DataType> getSelectedDataType();

    /**
     * 获取不合法的数据type
     */
    List<DataType> getInvalidSelectedDataTypes();

    /**
     * 更新所选dataMap
     */
    void updateSelectedDataMap(DataType dataType, List<Object> newDataList);
}
