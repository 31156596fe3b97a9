/*
 * Runs one data type's transporter while a send is active and counts it as finished in the shared
 * DataFilterTask. The task whose finish makes the count equal the list size wipes the data models
 * and TransportManager's send map. When no send is active, it skips transporting and clears both
 * at once.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

final class ClearDataTask implements Runnable {
    final DataFilterTask transportManager;
    final DataType dataType;
    final List dataList;

    ClearDataTask(DataFilterTask manager, DataType type, List list) {
        this.transportManager = manager;
        this.dataType = type;
        this.dataList = list;
    }

    @Override
    public void run() {
        if (SendStatus.isSending(ModelRegistry.getConnectModel().getSendStatus())) {
            BasePackageTransporter transporter = transportManager.getTransporter(dataType);
            transporter.setDataType(dataType);
            transporter.transport();
            transportManager.increaseFinishedCount();
            // With a list of 3 types, the third finish brings finishedCount to 3 and triggers the
            // cleanup, while earlier finishes only count.
            if (transportManager.finishedCount == dataList.size()) {
                Logger.logDebug("清除数据");
                // 清除所有数据
                DataModelManager.getInstance().clearAll();
                TransportManager.getInstance().clear();
            }
        } else {
            // 清除所有数据
            DataModelManager.getInstance().clearAll();
            TransportManager.getInstance().clear();
        }

    }
}
