/*
 * Packages system data by always asking the system provider for the whole data set, not for the
 * DataItems passed in. Each item records how many records it covers: 1 for call and SMS ringtones,
 * and the provider's item count for every other type. Every package is created with
 * numberInPackage set to 300.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.List;

public class SystemDataTransporter extends BasePackageTransporter {

    @Override
    protected List<SendDataInfo> loadSendData(List<DataItem> dataItems) {
        return DataFactory.createSystemProvider(dataType).getSendData(null);
    }

    private void setItemNumber(DataType type, FileTransportItem item) {
        // Both ringtone types are counted as one item without asking the provider. The casts hold
        // because createItem only ever passes a SystemDataTransportItem.
        if (type == DataType.CALLS_RINGTONE) {
            ((SystemDataTransportItem) item).setNumberInItem(1);
        } else if (type == DataType.SMS_RINGTONE) {
            ((SystemDataTransportItem) item).setNumberInItem(1);
        } else {
            int numberInItem = DataFactory.createSystemProvider(type).getItemCount(null);
            ((SystemDataTransportItem) item).setNumberInItem(numberInItem);
        }
    }

    @Override
    protected List<SendDataInfo> loadSendDataList(List<DataItem> dataItems) {
        // As with loadSendData, the argument is ignored and the provider receives null.
        return DataFactory.createSystemProvider(dataType).getSendDataList(null);
    }

    @Override
    protected TransportPackage createPackage() {
        SystemDataTransportPackage systemDataTransportPackage = new SystemDataTransportPackage(dataType);
        systemDataTransportPackage.setNumberInPackage(300);
        return systemDataTransportPackage;
    }

    @Override
    protected FileTransportItem createItem(SendDataInfo data, boolean isQuick) {
        SystemDataTransportItem item = null;
        if (isQuick) {
            item = new SystemDataTransportItem(data.getPath(), dataType);
        } else {
            item = new SystemDataTransportItem(data.getPath(), dataType, data.getSize() + data.getOtherSize());
        }

        this.setItemNumber(dataType, item);

        return item;
    }
}
