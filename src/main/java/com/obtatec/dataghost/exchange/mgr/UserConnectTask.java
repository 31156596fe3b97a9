package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

/**
 * Session thread that tells a connected user the host status succeeded; the null error means
 * success.
 */
final class UserConnectTask extends SessionThread {


    final HostConnectManager hostConnectManager;
    final AmiUserInfo userInfo;

    UserConnectTask(HostConnectManager manager, AmiUserInfo user) {
        hostConnectManager = manager;
        userInfo = user;
    }

    @Override
    public void run() {
        hostConnectManager.notifyRemoteHostStatus(userInfo, null);
    }
}
