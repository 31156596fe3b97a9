/*
 * Counts each private data type on its own thread and dispatches REFRESH_SYSTEM_DATA_INFO after
 * each type, so receivers see the map grow one entry at a time. The same HashMap instance is sent
 * every time, and this thread writes to it again after each dispatch.
 */
package com.obtatec.dataghost.data.ui.component;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.data.systemdata.SystemDataSource;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class PrivateDataCountThread extends Thread {
    private DataType[] privateDataTypes = { DataType.PRIVATE_CONTACT, DataType.PRIVATE_SMS, DataType.PRIVATE_CALL,
            DataType.PRIVATE_IMAGE, DataType.PRIVATE_FILE, DataType.PRIVATE_APP };

    @Override
    public void run() {
        // The class declares no constructor taking a Runnable, so Thread.run does nothing here.
        super.run();
        Map<DataType, Integer> countData = new HashMap<DataType, Integer>();
        for (DataType type : privateDataTypes) {
            int count = 0;
            // A system type with no source is stored as 0, whereas DataCountTask leaves such a
            // type out of its map.
            if (type.isSystemData()) {
                SystemDataSource systemSource = DataFactory
                        .createSystemProvider(type);
                if (systemSource != null) {
                    count = systemSource.countRecords(null);
                }
            } else {
                DataProvider provider = DataFactory.createProvider(type);
                // A missing provider for any type other than PRIVATE_APP, or a null counter,
                // leaves the count at 0.
                if(provider != null) {
                    Counter counter = provider.getCounter();
                    if (counter != null) {
                        count = counter.getCount();
                    }
                } else if(type == DataType.PRIVATE_APP) {
                    // 当选择类型是应用时，优先使用预加载返回的信息来统计数量
                    if (DataType.isPreLoadData(DataType.PRIVATE_APP_DATA)
                            && DataModelManager.getInstance().getFilteredItemsByType().containsKey(DataType.PRIVATE_APP_DATA)) {
                        // Uses the preloaded filtered items when they are present, then dispatches
                        // and skips the shared put and log below.
                        countData.put(type, DataModelManager.getInstance().countFilteredItems(DataType.PRIVATE_APP_DATA));
                        MessageDispatcher.dispatch(DataMessage.REFRESH_SYSTEM_DATA_INFO, countData);
                        continue;
                    }else{
                        DataProvider appProvider = DataFactory.createProvider(DataType.PRIVATE_APP_DATA);
                        // Otherwise the count comes from the provider for PRIVATE_APP_DATA.
                        count = appProvider.getCounter().getCount();
                    }
                }
            }
            countData.put(type, count);
            Logger.d(type + "类型数据，总计数量：" + count + "个");
            MessageDispatcher.dispatch(DataMessage.REFRESH_SYSTEM_DATA_INFO, countData);
        }
    }
}
