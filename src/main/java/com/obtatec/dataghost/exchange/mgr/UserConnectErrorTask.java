/*
 * Session thread that passes one user's connect error to
 * HostConnectManager.notifyRemoteHostStatus. UserConnectTask makes the same call with a null error
 * to signal success, so the non-null error here marks the failure case.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class UserConnectErrorTask extends SessionThread {
    final HostConnectManager hostConnectManager;
    final AmiUserInfo userInfo;
    final AmiError.ConnectError error;

    UserConnectErrorTask(HostConnectManager manager, AmiUserInfo user,
            AmiError.ConnectError connectError) {
        hostConnectManager = manager;
        userInfo = user;
        error = connectError;
    }

    @Override
    public void run() {
        hostConnectManager.notifyRemoteHostStatus(userInfo, error);
    }

}
