/*
 * Runs on a session thread to take down the host's access point: it finishes the host connector's
 * client, waits two seconds, then marks the host model as AP cleared and broadcasts that.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

/**
 * 清除AP的任务
 */
final class ApClearTask extends SessionThread {

    final HostConnectManager hostManager;

    ApClearTask(HostConnectManager hostManager) {
        this.hostManager = hostManager;
    }

    @Override
    public void run() {
        hostManager.getHostConnector().finishClient();

        // An interrupt or any other exception only cuts the two-second wait short; the status
        // update and message still follow.
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
        }

        ModelRegistry.getHostModel().setConnectStatus(HostConnectStatus.AP_CLEARED);
        MessageDispatcher.post(ExMessage.S_AP_CLEARED);
    }

}
