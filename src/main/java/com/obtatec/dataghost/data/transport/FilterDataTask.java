/*
 * Opens a transfer with the remote device and asks it which items it already holds. It sends
 * Receive_Prepare, then sends Receive_Data only if the host model reports the remote status as
 * fine; otherwise it posts REMOTE_STATUS_NOT_OK and stops. For each data type that needs
 * filtering, it collects candidates from that type's transporter and sends them all in one filter
 * request. With nothing to filter, it reports filter success locally instead.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.msg.DataMessage;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FilterDataTask implements Runnable {
    final DataFilterTask manager;

    FilterDataTask(DataFilterTask manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        ProtocolSender.requestNotify(ModelRegistry.getHostModel().getRemoteDevice(),
                NotifyType.Receive_Prepare);
        if (ModelRegistry.getHostModel().isRemoteStatusOk()) {
            ProtocolSender.requestNotify(ModelRegistry.getHostModel().getRemoteDevice(),
                    NotifyType.Receive_Data);
        } else {
            MessageDispatcher.post(DataMessage.REMOTE_STATUS_NOT_OK);
            return;
        }
        Iterable<DataType> dataList = DataFactory.createModel().getDataTypes();
        Map<DataType, List<SendDataInfo>> map = new HashMap<DataType, List<SendDataInfo>>();
        for (DataType dataType : dataList) {
            if (DataType.isNeedFilterData(dataType)) {
                BasePackageTransporter transporter = manager.getTransporter(dataType);
                // The data type is set on the transporter before getFilterData, so the data read
                // next belongs to this loop's type.
                transporter.setDataType(dataType);
                List<SendDataInfo> data = transporter.getFilterData();
                map.put(dataType, data);
            }
        }

        // When no type needs filtering the map stays empty, so no request goes to the remote
        // device.
        if (!map.isEmpty()) {
            ProtocolSender.requestFilterForTrans(
                    ModelRegistry.getHostModel().getRemoteDevice(), map);
        } else {
            Logger.logDebug("没有数据需要过滤");
            ClientController.getInstance().getFilterListener().onFilterSuccess();
        }
    }
}
