/*
 * Maps a negotiated protocol name and version to a new handler object, with one factory for the
 * response side and one for the request side. Both cover the same nine request names.
 * REQUEST_SWAP_INFO, REQUEST_TRANS_INFO and REQUEST_TRANS_DATA need version 1, while the others
 * ignore the version. Any other name, a null name, or another version for the gated types yields
 * null, so callers must check the result. Each call creates a fresh handler.
 */
package com.obtatec.dataghost.ios.sdk;

import com.obtatec.dataghost.ios.sdk.protocol.ConnectChangeRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.ConnectChangeResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.FilterRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.FilterResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.NotifyRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.NotifyResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.StopReceiveRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.StopReceiveResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.StopSendRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.StopSendResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.SwapInfoV1RequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.SwapInfoV1ResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.SwapProtocolRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.SwapProtocolResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.TransDataV1RequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.TransDataV1ResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.TransInfoV1RequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.TransInfoV1ResponseHandler;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.BaseProtocolHandler;

public class IosProtocolHandlerConfig {

    /**
     * For example, ("REQUEST_TRANS_INFO", 2) returns null, while ("REQUEST_NOTIFY", 5) returns a
     * NotifyResponseHandler because that branch never checks the version.
     */
    public static BaseProtocolHandler getResponseProtocolHandler(String protocolType,
            int protocolVersion) {
        BaseProtocolHandler protocolHandler = null;
        // The string literal is the receiver of equals, so a null protocolType matches no branch
        // instead of throwing.
        if ("REQUEST_SWAP_PROTOCOL".equals(protocolType)) {
            protocolHandler = new SwapProtocolResponseHandler();
        } else if ("REQUEST_SWAP_INFO".equals(protocolType)) {
            // Only version 1 has a handler. Any other version falls through, and the method
            // returns null.
            if (protocolVersion == 1) {
                protocolHandler = new SwapInfoV1ResponseHandler();
            }
        } else if ("REQUEST_CONNECT_CHANGE".equals(protocolType)) {
            protocolHandler = new ConnectChangeResponseHandler();
        } else if ("REQUEST_TRANS_INFO".equals(protocolType)) {
            if (protocolVersion == 1) {
                protocolHandler = new TransInfoV1ResponseHandler();
            }
        } else if ("REQUEST_TRANS_DATA".equals(protocolType)) {
            if (protocolVersion == 1) {
                protocolHandler = new TransDataV1ResponseHandler();
                // The new transfer-data handler is also stored in the receive model, so each call
                // here replaces the handler held there. No other response type is registered this
                // way.
                AmiModelManager.getAmiReceiveModel().setTransDataResponseHandler(protocolHandler);
            }
        } else if ("REQUEST_STOP_RECEIVE".equals(protocolType)) {
            protocolHandler = new StopReceiveResponseHandler();
        } else if ("REQUEST_STOP_SEND".equals(protocolType)) {
            protocolHandler = new StopSendResponseHandler();
        } else if ("REQUEST_FILTER_FOR_TRANS".equals(protocolType)) {
            protocolHandler = new FilterResponseHandler();
        } else if ("REQUEST_NOTIFY".equals(protocolType)) {
            protocolHandler = new NotifyResponseHandler();
        }

        return protocolHandler;
    }

    /**
     * Uses the same mapping as getResponseProtocolHandler but returns request handlers and checks
     * the names in a different order. The order does not change the result, since each name
     * matches exactly one branch.
     */
    public static BaseProtocolHandler getRequestProtocolHandler(String protocolType,
            int protocolVersion) {
        BaseProtocolHandler protocolHandler = null;
        if ("REQUEST_CONNECT_CHANGE".equals(protocolType)) {
            protocolHandler = new ConnectChangeRequestHandler();
        } else if ("REQUEST_STOP_RECEIVE".equals(protocolType)) {
            protocolHandler = new StopReceiveRequestHandler();
        } else if ("REQUEST_STOP_SEND".equals(protocolType)) {
            protocolHandler = new StopSendRequestHandler();
        } else if ("REQUEST_TRANS_DATA".equals(protocolType)) {
            if (protocolVersion == 1) {
                protocolHandler = new TransDataV1RequestHandler();
                // Mirrors the response side: the transfer-data request handler is kept in the send
                // model, replacing any earlier one.
                AmiModelManager.getAmiSendModel().setTransDataRequestHandler(protocolHandler);
            }
        } else if ("REQUEST_TRANS_INFO".equals(protocolType)) {
            if (protocolVersion == 1) {
                protocolHandler = new TransInfoV1RequestHandler();
            }
        } else if ("REQUEST_SWAP_PROTOCOL".equals(protocolType)) {
            protocolHandler = new SwapProtocolRequestHandler();
        } else if ("REQUEST_SWAP_INFO".equals(protocolType)) {
            if (protocolVersion == 1) {
                protocolHandler = new SwapInfoV1RequestHandler();
            }
        } else if ("REQUEST_FILTER_FOR_TRANS".equals(protocolType)) {
            protocolHandler = new FilterRequestHandler();
        } else if ("REQUEST_NOTIFY".equals(protocolType)) {
            protocolHandler = new NotifyRequestHandler();
        }
        return protocolHandler;
    }

}
