/*
 * Shuts the host side down on a session thread. When connected, it reports a user cancel locally,
 * then notifies the remote user on one thread while a second thread runs a roughly five-second
 * timeout. It waits on a one-count latch that whichever thread finishes first releases. After a
 * disconnect failure it shuts down all protocol servers instead. If the hotspot is already off it
 * only reports the AP as closed; otherwise it stops the connector's client, clears the SDK user
 * list and posts the stop-host message.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.sdk.env.AmiError.ConnectError;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolServer;
import com.obtatec.dataghost.sdk.transfer.HotspotController;
import com.obtatec.dataghost.util.Logger;

import java.util.concurrent.CountDownLatch;

final class HostCloseTask extends SessionThread {

    final HostConnectManager hostManager;

    HostCloseTask(HostConnectManager hostManager) {
        this.hostManager = hostManager;
    }

    @Override
    public void run() {
        if (ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECTED) {
            Logger.info("host_tag", "开始关闭host本地连接");
            hostManager.onConnectResult(ConnectError.Either_User_Cancel);

            Logger.info("host_tag", "开始关闭host远程连接");
            // A count of one means either the remote notify finishing or the timeout expiring ends
            // the wait below, so an unresponsive remote cannot block shutdown.
            CountDownLatch latch = new CountDownLatch(1);
            new HostCancelConnectTask(this, latch).start();
            new RemoteSocketTimeoutTask(this, latch).start();
            try {
                latch.await();
            } catch (Exception e) {
                Logger.e(e);
            }
        } else if (ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECT_FAILED
                && ModelRegistry.getHostModel().getConnectError() == ConnectError.Either_DisConnect) {
            ProtocolServer.shutdownAll();
        }

        Logger.info("host_tag", "开始关闭host热点");
        // Returning early here skips clearing the user list and posting the stop-host message.
        if (!HotspotController.isApEnabled()) {
            HostConnectManager.getInstance().onApClosed();
            Logger.info("host_tag", "host热点已经关闭");
            return;
        } else {
            if (hostManager.getHostConnector() != null) {
                hostManager.getHostConnector().stopClient();
            } else {
                Logger.info("host_tag", "iHostConnect is null");
            }
        }

        ExchangeSdkManager.getInstance().getUserList().clear();
        Logger.info("host_tag", "Host停止");
        MessageDispatcher.post(ExMessage.S_STOP_HOST);
    }

}
