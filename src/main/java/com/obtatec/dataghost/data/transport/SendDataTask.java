/*
 * Performs a full send: it stops any running send on SendManager and prepares a new one, then
 * resets TransportPackageManager. It builds the package list from the selected data together with
 * TransportManager's send map, restarts transfer recording with that list and hands it to
 * SendManager for the host's remote device. The data models are cleared after sendPackageList
 * returns.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.exchange.mgr.TransportPackageManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.util.Logger;

import java.util.List;
import java.util.Map;

final class SendDataTask implements Runnable {

    final DataSender dataManager;

    SendDataTask(DataSender dataSender) {
        super();
        this.dataManager = dataSender;
    }

    @Override
    public void run() {
        SendManager.getInstance().stop();
        SendManager.getInstance().prepareSend();
        TransportPackageManager.init();
        Map map = dataManager.getSelectedData(true);
        List packageList = dataManager.buildPackageList(
                map, TransportManager.getInstance().getSendDataMap(), true);
        // Recording restarts with the same list that is sent next, so the recorder and the sender
        // work from one set of packages.
        TransferRecorder.getInstance().restartRecording(packageList);
        Logger.logInfo("数据准备完毕，开始发送...");
        SendManager.getInstance().sendPackageList(
                ModelRegistry.getHostModel().getRemoteDevice(), packageList);
        DataModelManager.getInstance().clearAll();
    }
}
