package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

/**
 * 传输线程：把一个已打包的传输包发给对方手机。全部传输包发完后清除已选数据。
 */
final class StructWriter implements Runnable {

    final DataFilterTask transportManager;

    final TransportPackage transportPackage;

    StructWriter(DataFilterTask manager, TransportPackage transportPackage) {
        this.transportManager = manager;
        this.transportPackage = transportPackage;
    }

    @Override
    public void run() {
        if (transportPackage != null) {
            Logger.logDebug("数据准备完毕，开始发送..." + transportPackage.getDataType());
            SendManager.getInstance().sendPackages(ModelRegistry.getHostModel().getRemoteDevice(), transportPackage);
        }
        transportManager.increaseFinishedCount();
        if (transportManager.finishedCount == transportManager.threadCount) {
            Logger.logDebug("清除数据");
            DataModelManager.getInstance().clearAll();
            TransportManager.getInstance().clear();
        }
    }
}
