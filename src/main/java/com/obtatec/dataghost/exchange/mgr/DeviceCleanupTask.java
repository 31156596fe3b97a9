/*
 * Session thread whose run() only calls RecoverManager.getInstance().startRecover(); it also keeps
 * the ReceiveManager it was given.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;

final class DeviceCleanupTask extends SessionThread {

    final ReceiveManager receiveManager;

    DeviceCleanupTask(ReceiveManager manager) {
        receiveManager = manager;
    }

    @Override
    public void run() {
        RecoverManager.getInstance().startRecover();
    }

}
