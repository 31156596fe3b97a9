package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件类数据的传输：数据项由该类型的数据提供者转为SendDataInfo，每个文件一个传输项
 */
public class BaseTransporter extends BasePackageTransporter {

    /**
     * A failing provider is logged and gives an empty list, so the type sends nothing.
     */
    @Override
    protected List<SendDataInfo> loadSendData(List<DataItem> dataItems) {
        try {
            return DataFactory.createProvider(dataType).toSendDataBatch(dataItems);
        } catch (Exception e) {
            Logger.logError("准备数据时出错！！！");
            Logger.e(e);
            return new ArrayList<SendDataInfo>();
        }
    }

    @Override
    protected List<SendDataInfo> loadSendDataList(List<DataItem> dataItems) {
        try {
            return DataFactory.createProvider(dataType).toSendData(dataItems);
        } catch (Exception e) {
            Logger.logError("准备数据时出错！！！");
            Logger.e(e);
            return new ArrayList<SendDataInfo>();
        }
    }

    @Override
    protected TransportPackage createPackage() {
        return new TransportPackage(dataType);
    }

    /**
     * Quick items (packed files) take their size from the file; otherwise the size is the data
     * size plus the other size.
     */
    @Override
    protected FileTransportItem createItem(SendDataInfo data, boolean isQuick) {
        if (isQuick) {
            return new FileTransportItem(data.getPath(), dataType);
        }
        return new FileTransportItem(data.getPath(), dataType, data.getSize() + data.getOtherSize());
    }
}
