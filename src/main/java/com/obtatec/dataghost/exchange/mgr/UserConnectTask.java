package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

/**
 * Session thread that tells a connected user the host status succeeded; the null error means
 * success. Then it asks that user's data info (private space, own-app plugins).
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
        if (ProtocolRequests.isSupported(ProtocolRequests.REQUEST_SWAP_DATA_INFO)) {
            ProtocolSender.requestSwapDataInfo(userInfo);
        }
    }
}
