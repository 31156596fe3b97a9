package com.obtatec.dataghost.sdk.heartbeat;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.transfer.HotspotController;

/**
 * Runs one heartbeat send on its own session thread; the held task is not read here.
 */
final class HeartbeatDetectThread extends SessionThread {

    final HeartbeatTask task;

    HeartbeatDetectThread(HeartbeatTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Sends with a null second argument; break detection comes back through the listener, not
        // through this call.
        // The host (sender) beats to its connected user; the client (receiver) to the hotspot server.
        ProtocolSender.requestHeartbeat(AmiEnv.getAmiRole() == AmiEnv.AmiRole.Host
                ? ModelRegistry.getHostModel().getHostInfo() : HotspotController.getHotspotServerInfo(), (Object[]) null);
    }
}
