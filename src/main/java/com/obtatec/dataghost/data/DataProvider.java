/*
 * Contract for objects that load, remove and convert data items and keep a Counter of results. The
 * default methods add alternative names that forward straight to the abstract methods: restore to
 * removeItems, isValid to removeItem, query to getCounter, and queryItems and getAll both to
 * loadItems. Implementations therefore override only the abstract set.
 */
package com.obtatec.dataghost.data;

import java.util.List;

/**
 * 数据提供者，用于加载/删除数据项(此处的数据不光是应用里存在的文件，也可以是系统上的数据，
 * 如通讯录，短信等)
 * 
 */
public interface DataProvider {

    /**
     * 加载数据
     */
    List<DataItem> loadItems(DataMarker marker);

    boolean removeItem(Object item);

    boolean removeItems(List<String> item, Object exCode);

    List<SendDataInfo> toSendData(List<DataItem> list) throws Exception;

    List<SendDataInfo> toSendDataBatch(List<DataItem> list) throws Exception;

    Counter getCounter();

    // Names the callers use for the methods above.

    default boolean restore(List<String> paths, Object exCode) {
        return removeItems(paths, exCode);
    }

    default boolean isValid(Object item) {
        return removeItem(item);
    }

    default Counter query() {
        return getCounter();
    }

    default List<DataItem> queryItems(DataMarker marker) {
        return loadItems(marker);
    }

    default List<DataItem> getAll(DataMarker marker) {
        return loadItems(marker);
    }
}
