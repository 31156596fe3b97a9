/*
 * Sends a filter request for the selected data: it reads the selection from the DataSender with
 * false as the argument, converts it with buildFilterMap and sends the result to the host model's
 * remote device.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;

import java.util.Map;

final class FilterSendTask implements Runnable {
    final DataSender dataManager;

    FilterSendTask(DataSender dataManager) {
        super();
        this.dataManager = dataManager;
    }

    @Override
    public void run() {
        Map sendMap = dataManager.getSelectedData(false);
        Map newMap = dataManager.buildFilterMap(sendMap);
        ProtocolSender.requestFilterForTrans(
                ModelRegistry.getHostModel().getRemoteDevice(), newMap);
    }
}
