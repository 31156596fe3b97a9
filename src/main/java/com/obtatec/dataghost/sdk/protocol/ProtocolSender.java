/*
 * Static entry points that send named requests to a peer through ProtocolClient.request, passing
 * the user info, a request name string and any arguments. Most methods are one-line wrappers.
 * Several public aliases lead to the same request: sendConnectResponse, requestConnect and
 * sendInfo all send REQUEST_CONNECT_CHANGE. requestSwap is the only method that branches. It sends
 * the protocol swap first and follows with the info swap only when protocol info came back and the
 * client model has not recorded a failed connect.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.Logger;

import java.util.List;
import java.util.Map;

public class ProtocolSender {

    public static void requestSwap(AmiUserInfo userInfo) {
        ProtocolClient.request(userInfo, "REQUEST_SWAP_PROTOCOL");
        // The protocol info is checked right after the first request returns. Empty info means the
        // version swap produced nothing, and the method stops without sending REQUEST_SWAP_INFO.
        if (ExchangeSdkManager.getInstance().getProtocolInfo().isEmpty()) {
            Logger.warn("交换协议信息未成功，将不会进行后续操作!!");
            // The scan listener hears of the failure only while the client is still
            // CONNECT_REQUESTING. In any other status the method just logs and returns.
            if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING) {
                ClientController.getInstance().getScanListener()
                        .onBusinessConnectFailed(AmiError.ConnectError.Client_ConnectAP_Failed);
            }
            return;
        } else if (ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_FAILED) {
            Logger.warn("failed to connect, ConnectError = "
                    + ModelRegistry.getClientModel().getConnectError());
            return;
        }
        // Reached only with non-empty protocol info and a connect status other than
        // CONNECT_FAILED.
        ProtocolClient.request(userInfo, "REQUEST_SWAP_INFO");
    }

    public static void requestConnectChange(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        ProtocolClient.request(userInfo, "REQUEST_CONNECT_CHANGE", connectError);
    }

    /**
     * The info request must go first. On the receiving side, TransInfoRequest stores the rebuilt
     * packages in the receive manager, and TransDataRequestV1 walks exactly those stored packages
     * when reading the bytes.
     */
    public static void requestTransferInfoAndData(AmiUserInfo userInfo, List<TransportPackage> transportDatas) {
        ProtocolClient.request(userInfo, "REQUEST_TRANS_INFO", transportDatas);
        ProtocolClient.request(userInfo, "REQUEST_TRANS_DATA", transportDatas);
    }

    /**
     * Sends the same two requests, in the same order, as requestTransferInfoAndData, with the list
     * to retry.
     */
    public static void requestTransferInfoAndDataRetry(AmiUserInfo userInfo,
            List<TransportPackage> retryTransportDatas) {
        ProtocolClient.request(userInfo, "REQUEST_TRANS_INFO", retryTransportDatas);
        ProtocolClient.request(userInfo, "REQUEST_TRANS_DATA", retryTransportDatas);
    }

    /**
     * Hands a single package as the argument, not a list of packages.
     */
    public static void requestTransData(AmiUserInfo userInfo, TransportPackage transportData) {
        ProtocolClient.request(userInfo, "REQUEST_TRANS_DATA", transportData);
    }

    public static void requestTransInfo(AmiUserInfo userInfo, List<TransportPackage> transportDatas) {
        ProtocolClient.request(userInfo, "REQUEST_TRANS_INFO", transportDatas);
    }

    /**
     * Uses the separate request name REQUEST_RETRY_TRANS_DATA rather than REQUEST_TRANS_DATA.
     */
    public static void requestRetryTransData(AmiUserInfo userInfo, TransportPackage transportData) {
        ProtocolClient.request(userInfo, "REQUEST_RETRY_TRANS_DATA", transportData);
    }

    /**
     * The filter map groups the send data infos by data type.
     */
    public static void requestFilterForTrans(AmiUserInfo userInfo, Map<DataType, List<SendDataInfo>> filterInfos) {
        ProtocolClient.request(userInfo, "REQUEST_FILTER_FOR_TRANS", filterInfos);
    }

    public static void requestStopReceive(AmiUserInfo userInfo, AmiError.TransportError transportError) {
        ProtocolClient.request(userInfo, "REQUEST_STOP_RECEIVE", transportError);
    }

    public static void requestStopSend(AmiUserInfo userInfo, AmiError.TransportError sendPackageError) {
        ProtocolClient.request(userInfo, "REQUEST_STOP_SEND", sendPackageError);
    }

    /**
     * Passing an Object[] into a varargs parameter hands over that same array, not a new array
     * wrapping it, so the request receives the caller's arguments unchanged.
     */
    public static void requestNotify(AmiUserInfo userInfo, Object... args) {
        ProtocolClient.request(userInfo, "REQUEST_NOTIFY", args);
    }

    /**
     * args is forwarded the same way as in requestNotify, as the caller's own array.
     */
    public static void requestHeartbeat(AmiUserInfo userInfo, Object... args) {
        ProtocolClient.request(userInfo, "REQUEST_HEARTBEAT", args);
    }

    /** A joined client starts the business connection: protocol versions, then device info. */
    public static void sendConnectRequest(AmiUserInfo userInfo) {
        requestSwap(userInfo);
    }

    /** Tells the peer the result of its connect request (null = accepted). */
    public static void sendConnectResponse(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        requestConnectChange(userInfo, connectError);
    }

    /**
     * Alias with the same effect as sendConnectResponse: a REQUEST_CONNECT_CHANGE carrying the
     * given error.
     */
    public static void requestConnect(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        requestConnectChange(userInfo, connectError);
    }

    /**
     * Also sends REQUEST_CONNECT_CHANGE, identical to requestConnect.
     */
    public static void sendInfo(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
        requestConnectChange(userInfo, connectError);
    }

    public static void sendNotify(AmiUserInfo userInfo, Object... args) {
        requestNotify(userInfo, args);
    }

    /**
     * REQUEST_SWAP_DATA_INFO is a different request name from the REQUEST_SWAP_INFO that
     * requestSwap sends.
     */
    public static void requestSwapDataInfo(AmiUserInfo userInfo, Object... args) {
        ProtocolClient.request(userInfo, "REQUEST_SWAP_DATA_INFO", args);
    }

}
