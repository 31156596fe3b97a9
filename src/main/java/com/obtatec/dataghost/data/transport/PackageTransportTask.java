package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;

import java.util.List;

/**
 * 待打包的一批数据：数据类型及其已选数据项，打包在之后的线程中进行
 */
public class PackageTransportTask {

    private final DataType dataType;

    private final List<DataItem> dataItems;

    public PackageTransportTask(DataType dataType, List<DataItem> dataItems) {
        this.dataType = dataType;
        this.dataItems = dataItems;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataItem> getDataItems() {
        return dataItems;
    }
}
