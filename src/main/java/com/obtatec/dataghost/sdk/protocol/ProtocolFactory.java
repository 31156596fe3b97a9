/*
 * Maps a protocol name and version, as read from a connection header, to a newly built handler.
 * create and createAlternate give two handler sets keyed by the same names: on iOS devices both
 * defer to the iOS factory, otherwise create uses createStandard and createAlternate uses
 * createCompatible. Both tables accept the same twelve names with the same version ranges and
 * return null for anything else, including a null name or an unsupported version. Data-transfer
 * handlers are registered with a ConnectionStateManager controller as they are built.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.connect.ConnectChangeHandler;
import com.obtatec.dataghost.sdk.protocol.connect.ConnectChangeSender;
import com.obtatec.dataghost.sdk.protocol.filter.FilterForTransClient;
import com.obtatec.dataghost.sdk.protocol.filter.FilterForTransHost;
import com.obtatec.dataghost.sdk.protocol.heartbeat.HeartbeatClient;
import com.obtatec.dataghost.sdk.protocol.heartbeat.HeartbeatHost;
import com.obtatec.dataghost.sdk.protocol.notify.ReceiveNotifyProtocol;
import com.obtatec.dataghost.sdk.protocol.notify.SendNotifyProtocol;
import com.obtatec.dataghost.sdk.protocol.retry.RetryTransRequest;
import com.obtatec.dataghost.sdk.protocol.retry.RetryTransResponse;
import com.obtatec.dataghost.sdk.protocol.stop.StopReceiveHandler;
import com.obtatec.dataghost.sdk.protocol.stop.StopReceiveSender;
import com.obtatec.dataghost.sdk.protocol.stop.StopSendHandler;
import com.obtatec.dataghost.sdk.protocol.stop.StopSendSender;
import com.obtatec.dataghost.sdk.protocol.swap.SwapDataInfoRequest;
import com.obtatec.dataghost.sdk.protocol.swap.SwapDataInfoResponse;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoProtocol;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV1Request;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV1Response;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV2Request;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV3Request;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV3Response;
import com.obtatec.dataghost.sdk.protocol.swap.SwapProtocolRequest;
import com.obtatec.dataghost.sdk.protocol.swap.SwapProtocolResponse;
import com.obtatec.dataghost.sdk.protocol.transfer.ReceiveAckProtocol;
import com.obtatec.dataghost.sdk.protocol.transfer.ReceiveDataProtocol;
import com.obtatec.dataghost.sdk.protocol.transfer.SendBatchProtocol;
import com.obtatec.dataghost.sdk.protocol.transfer.SendDataProtocol;
import com.obtatec.dataghost.sdk.protocol.transfer.TransDataHandlerV2;
import com.obtatec.dataghost.sdk.protocol.transfer.TransDataRequestV1;
import com.obtatec.dataghost.sdk.protocol.transfer.TransInfoHandlerV2;
import com.obtatec.dataghost.sdk.protocol.transfer.TransInfoHandlerV3;
import com.obtatec.dataghost.sdk.protocol.transfer.TransInfoRequest;
import com.obtatec.dataghost.sdk.protocol.transfer.TransportInfoProtocol;
import com.obtatec.dataghost.util.Logger;

public class ProtocolFactory {

    /**
     * ProtocolServer.handleClient calls this to pick the handler for each accepted connection.
     */
    public static ProtocolHandler create(String protocol, int version) {
        if (AmiEnv.isIosDevice()) {
            return com.obtatec.dataghost.ios.sdk.ProtocolFactory.createRequestProtocol(protocol, version);
        } else {
            return createStandard(protocol, version);
        }
    }

    /**
     * Off iOS this builds from createCompatible, so REQUEST_HEARTBEAT yields HeartbeatClient here
     * where create yields HeartbeatHost.
     */
    public static ProtocolHandler createAlternate(String protocol, int version) {
        if (AmiEnv.isIosDevice()) {
            return com.obtatec.dataghost.ios.sdk.ProtocolFactory.createResponseProtocol(protocol, version);
        } else {
            return createCompatible(protocol, version);
        }
    }

    /**
     * Version is ignored for names that have a single handler; for REQUEST_SWAP_INFO,
     * REQUEST_TRANS_INFO and REQUEST_TRANS_DATA an unlisted version drops out of its branch to the
     * final null, for example REQUEST_TRANS_INFO with version 1.
     */
    private static ProtocolHandler createStandard(String protocol, int version) {
        // The literal comes first, so a null protocol matches nothing and reaches return null
        // without a NullPointerException.
        if ("REQUEST_SWAP_PROTOCOL".equals(protocol)) {
            return new SwapProtocolRequest();
        } else if ("REQUEST_SWAP_INFO".equals(protocol)) {
            if (version == 1) {
                return new SwapInfoV1Request();
            } else if (version == 2) {
                return new SwapInfoV2Request();
            } else if (version == 3 || version == 4) {
                return new SwapInfoV3Request();
            }

        } else if ("REQUEST_CONNECT_CHANGE".equals(protocol)) {
            return new ConnectChangeHandler();
        } else if ("REQUEST_TRANS_INFO".equals(protocol)) {
            if (version == 2) {
                return new TransportInfoProtocol();
            } else if (version == 3) {
                return new TransInfoRequest();
            }
        } else if ("REQUEST_TRANS_DATA".equals(protocol)) {
            // Each call builds a fresh handler and registers it with the receive controller before
            // returning it, so the controller learns of every transfer handler created here.
            if (version == 1) {
                TransDataRequestV1 handler = new TransDataRequestV1();
                ConnectionStateManager.getReceiveController().registerReceiveHandler(handler);
                return handler;
            } else if (version == 2) {
                ReceiveAckProtocol handler = new ReceiveAckProtocol();
                ConnectionStateManager.getReceiveController().registerReceiveHandler(handler);
                return handler;
            } else if (version == 3) {
                ReceiveDataProtocol handler = new ReceiveDataProtocol();
                ConnectionStateManager.getReceiveController().registerReceiveHandler(handler);
                return handler;
            }

        } else if ("REQUEST_STOP_RECEIVE".equals(protocol)) {
            return new StopReceiveHandler();
        } else if ("REQUEST_STOP_SEND".equals(protocol)) {
            return new StopSendHandler();
        } else if ("REQUEST_FILTER_FOR_TRANS".equals(protocol)) {
            return new FilterForTransHost();
        } else if ("REQUEST_RETRY_TRANS_DATA".equals(protocol)) {
            return new RetryTransRequest();
        } else if ("REQUEST_NOTIFY".equals(protocol)) {
            return new ReceiveNotifyProtocol();
        } else if ("REQUEST_HEARTBEAT".equals(protocol)) {
            return new HeartbeatHost();
        } else if ("REQUEST_SWAP_DATA_INFO".equals(protocol)) {
            return new SwapDataInfoRequest();
        }

        return null;
    }

    /**
     * Reached through createAlternate: same names and version ranges as createStandard, different
     * handler classes, and transfer handlers go to the send controller instead of the receive
     * controller.
     */
    private static ProtocolHandler createCompatible(String protocol, int version) {
        if ("REQUEST_CONNECT_CHANGE".equals(protocol)) {
            return new ConnectChangeSender();
        } else if ("REQUEST_STOP_RECEIVE".equals(protocol)) {
            return new StopReceiveSender();
        } else if ("REQUEST_STOP_SEND".equals(protocol)) {
            return new StopSendSender();
        } else if ("REQUEST_TRANS_DATA".equals(protocol)) {
            // Versions pair with createStandard: 1 gives SendBatchProtocol against
            // TransDataRequestV1, 2 gives TransDataHandlerV2 against ReceiveAckProtocol, 3 gives
            // SendDataProtocol against ReceiveDataProtocol.
            if (version == 1) {
                SendBatchProtocol handler = new SendBatchProtocol();
                ConnectionStateManager.getSendController().registerSendHandler(handler);
                return handler;
            } else if (version == 2) {
                TransDataHandlerV2 handler = new TransDataHandlerV2();
                ConnectionStateManager.getSendController().registerSendHandler(handler);
                return handler;
            } else if (version == 3) {
                SendDataProtocol handler = new SendDataProtocol();
                ConnectionStateManager.getSendController().registerSendHandler(handler);
                return handler;
            }

        } else if ("REQUEST_TRANS_INFO".equals(protocol)) {
            // Neither table has a version 1 handler for REQUEST_TRANS_INFO.
            if (version == 2) {
                return new TransInfoHandlerV2();
            } else if (version == 3) {
                return new TransInfoHandlerV3();
            }

        } else if ("REQUEST_SWAP_PROTOCOL".equals(protocol)) {
            return new SwapProtocolResponse();
        } else if ("REQUEST_SWAP_INFO".equals(protocol)) {
            // Same split as createStandard: 1 and 2 each have their own class, while 3 and 4 share
            // SwapInfoV3Response.
            if (version == 1) {
                return new SwapInfoV1Response();
            } else if (version == 2) {
                Logger.info("SwapInfoV2RequestHandler");
                return new SwapInfoProtocol();
            } else if (version == 3 || version == 4) {
                return new SwapInfoV3Response();
            }

        } else if ("REQUEST_FILTER_FOR_TRANS".equals(protocol)) {
            return new FilterForTransClient();
        } else if ("REQUEST_RETRY_TRANS_DATA".equals(protocol)) {
            return new RetryTransResponse();
        } else if ("REQUEST_NOTIFY".equals(protocol)) {
            return new SendNotifyProtocol();
        } else if ("REQUEST_HEARTBEAT".equals(protocol)) {
            return new HeartbeatClient();
        } else if ("REQUEST_SWAP_DATA_INFO".equals(protocol)) {
            return new SwapDataInfoResponse();
        }

        // Reached by unknown names and by known names with unlisted versions, for example
        // REQUEST_SWAP_INFO with version 5.
        return null;
    }

}
