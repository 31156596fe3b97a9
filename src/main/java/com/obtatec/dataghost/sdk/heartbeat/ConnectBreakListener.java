/*
 * Reacts to a lost heartbeat link. It stops the manager first so no further beats are scheduled,
 * then marks the connect model as broken, then posts the heartbeat break message and after it the
 * ping break message.
 */
package com.obtatec.dataghost.sdk.heartbeat;

import com.obtatec.dataghost.exchange.model.HeartbeatDetectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

final class ConnectBreakListener implements HeartbeatListener {

    final HeartbeatManager manager;
    ConnectBreakListener(HeartbeatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectBreak() {
        manager.stop();
        ModelRegistry.getConnectModel().setHeartbeatDetectStatus(HeartbeatDetectStatus.HEARTBEAT_CONNECT_BREAK);
        MessageDispatcher.post(ExMessage.HEARTBEAT_CONNECT_BREAK);
        // The screens turn the broken link into a failed connection (Either_DisConnect).
        MessageDispatcher.post(ExMessage.PING_CONNECT_BREAK);
    }

}
