/*
 * Runnable that sends a Receive_Success notify through ProtocolSender to the host user stored in
 * the client model. It keeps a ReceiveManager reference, but run() reads only ModelRegistry.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

final class ReceiveSuccessTask implements Runnable {
    final ReceiveManager receiveManager;

    ReceiveSuccessTask(ReceiveManager manager) {
        receiveManager = manager;
    }

    @Override
    public void run() {
        final AmiUserInfo remoteUserInfo = ModelRegistry.getClientModel().getHostUser();
        ProtocolSender.sendNotify(remoteUserInfo, NotifyType.Receive_Success);
    }
}
