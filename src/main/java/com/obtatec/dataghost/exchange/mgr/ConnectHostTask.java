/*
 * Runs on a session thread to join the host described by the given HostInfo: it logs the attempt
 * and hands the info to the client manager's connection helper.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.util.Logger;

final class ConnectHostTask extends SessionThread {

    final ClientConnectManager clientManager;
    final HostInfo connectInfo;

    ConnectHostTask(ClientConnectManager clientManager, HostInfo connectInfo) {
        this.clientManager = clientManager;
        this.connectInfo = connectInfo;
    }

    @Override
    public void run() {
        Logger.info("client_tag", "开始尝试连接Host:" + connectInfo);
        clientManager.connectionHelper.connectToAp(connectInfo);
    }
}
