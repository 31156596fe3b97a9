/*
 * Runs on a session thread to report the host's connection status to the given user, passing no
 * error.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class HostConnectTask extends SessionThread {

    final HostConnectManager hostManager;
    final AmiUserInfo userInfo;

    HostConnectTask(HostConnectManager hostManager, AmiUserInfo clientInfo) {
        this.hostManager = hostManager;
        this.userInfo = clientInfo;
    }

    @Override
    public void run() {
        hostManager.notifyRemoteHostStatus(userInfo, null);
    }

}
