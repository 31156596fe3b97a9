/*
 * Runs on a session thread to begin creating the host's hotspot. It marks the host model
 * AP_CREATING and posts S_AP_CREATE_BEGIN so listeners see the step. Only then does it ask the
 * manager's host connector to prepare the client, the same sequence that closes HostStartTask.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectionState;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class ApCreateTask extends SessionThread {

    final HostConnectManager hostConnectManager;

    ApCreateTask(HostConnectManager manager) {
        hostConnectManager = manager;
    }

    @Override
    public void run() {
        Logger.info("host_tag", "开始建立热点");
        HostConnectionState state = ModelRegistry.getHostModel();
        state.setConnectStatus(HostConnectStatus.AP_CREATING);
        MessageDispatcher.post(ExMessage.S_AP_CREATE_BEGIN);
        hostConnectManager.getHostConnector().prepareClient();
    }

}
