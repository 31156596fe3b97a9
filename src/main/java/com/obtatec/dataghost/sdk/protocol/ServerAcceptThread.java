/*
 * Starts a listening server for one role on its own session thread. run logs the role, calls
 * ProtocolServer.shutdownAll and then ProtocolServer.runServer for the role, and logs any
 * exception from either call before the thread ends.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.util.Logger;

final class ServerAcceptThread extends SessionThread {
    final AmiEnv.AmiRole role;

    ServerAcceptThread(AmiEnv.AmiRole serverRole) {
        super();
        this.role = serverRole;
    }

    @Override
    public void run() {
        try {
            Logger.info("准备为" + role + "建立ServerSocket监听服务");
            ProtocolServer.shutdownAll();
            ProtocolServer.runServer(role);
        } catch (Exception e) {
            Logger.e(e);
        }
    }
}
