/*
 * Starts package transfers to a peer and records send-side transport errors. sendPackages picks a
 * request sequence based on buildMode and the negotiated protocol version. onSendTransportError
 * stores only the first error, clears the queued packages and starts StatusUpdateTask; after that,
 * isSending returns false.
 */
package com.obtatec.dataghost.sdk;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.heartbeat.HeartbeatManager;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.protocol.ProtocolSender;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.List;

public class SendController {

    private static SendController instance = null;

    private SendController() {

    }

    public static SendController getInstance() {
        if (instance == null) {
            instance = new SendController();
        }
        return instance;
    }

    /**
     * buildMode 1 sends info and then data, 2 uses the retry request, and 3 sends data only with
     * no info request. Any other value is handled as 1, so 0, for example, recurses once with mode
     * 1.
     */
    public void sendPackages(AmiUserInfo userInfo, List<TransportPackage> packageList, int buildMode) {
        // The transfer starts here; the send screens stop the heartbeat when they exit.
        HeartbeatManager.getInstance().start();
        switch (buildMode) {
        case 1:
            // TRANS_DATA v3 (SendDataProtocol) carries one package per request; v1 and v2 the list.
            if (ProtocolRequests.getProtocolVersion(ProtocolRequests.REQUEST_TRANS_DATA) == 3) {
                // Info for the whole list goes first, then one data request per package in list
                // order.
                ProtocolSender.requestTransInfo(userInfo, packageList);
                for (TransportPackage transportPackage : packageList) {
                    ProtocolSender.requestTransData(userInfo, transportPackage);
                }
            } else {
                ProtocolSender.requestTransferInfoAndData(userInfo, packageList);
            }
            break;
        case 2:
            ProtocolSender.requestTransferInfoAndDataRetry(userInfo,packageList);
            break;
        case 3:
            for (TransportPackage transportPackage : packageList) {
                ProtocolSender.requestTransData(userInfo, transportPackage);
            }
            break;
        default:
            sendPackages(userInfo, packageList, 1);
            break;
        }
    }

    public void onSendTransportError(AmiError.TransportError transportError) {
        // A recorded error blocks later ones, so the packages are cleared and StatusUpdateTask is
        // started once per failure.
        if (ConnectionStateManager.getSendState().getSendError() != null) {
            return;
        }

        Logger.warn("设置发送传输错误：" + transportError);
        ConnectionStateManager.getSendState().setSendError(transportError);

        // 清空上一次传输的所有包
        ExchangeSdkManager.getInstance().getPackages().clear();

        new StatusUpdateTask(this).start();
    }

    public void reportSendError(AmiUserInfo userInfo, AmiError.TransportError transportError) {
        // Asks the peer to stop receiving, passing the transport error as the reason.
        ProtocolSender.requestStopReceive(userInfo, transportError);
    }

    /**
     * Returns true while no send error has been recorded.
     */
    public boolean isSending() {
        return ConnectionStateManager.getSendState().getSendError() == null;
    }
}
