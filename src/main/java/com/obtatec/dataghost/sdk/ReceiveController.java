/*
 * Records receive-side transport errors and reports them to the sending peer. The error stored in
 * the shared receive state is what isReceiving checks, and while it is set, isReceiving returns
 * false.
 */
package com.obtatec.dataghost.sdk;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.util.Logger;

public class ReceiveController {

    private static ReceiveController instance = null;

    private ReceiveController() {

    }

    public static ReceiveController getInstance() {
        if (instance == null) {
            instance = new ReceiveController();
        }
        return instance;
    }

    // 接收数据异常时，做相关处理
    public void onReceiveTransportError(AmiError.TransportError transportError) {
        // Only the first error is kept. While one is recorded, later errors are ignored, so the
        // cleanup and SyncStateTask run once per failure.
        if (ConnectionStateManager.getReceiveState().getReceiveError() != null) {
            return;
        }

        Logger.warn("设置接收传输错误：" + transportError);
        ConnectionStateManager.getReceiveState().setReceiveError(transportError);

        // 清空上一次传输的所有包
        ExchangeSdkManager.getInstance().getPackages().clear();

        // SyncStateTask receives this controller and runs on its own thread after the packages
        // have been cleared.
        new SyncStateTask(this).start();
    }

    public void reportReceiveError(AmiUserInfo userInfo, AmiError.TransportError transportError) {
        // Asks the peer to stop sending, passing the transport error as the reason.
        ProtocolSender.requestStopSend(userInfo, transportError);
    }

    /**
     * Returns true while no receive error has been recorded.
     */
    public boolean isReceiving() {
        return ConnectionStateManager.getReceiveState().getReceiveError() == null;
    }
}
