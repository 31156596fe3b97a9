/*
 * Maps a protocol name and version to a new ProtocolHandler through two parallel tables, one per
 * direction, covering the same nine names that ProtocolNegotiator advertises, apart from
 * VersionCode. createRequestProtocol and createResponseProtocol return different handler classes
 * for each name. SWAP_INFO, TRANS_INFO and TRANS_DATA are only built at version 1. The TRANS_DATA
 * handlers are also registered with ConnectionStateManager's receive or send manager before they
 * are returned. Unknown names and unsupported versions give null, so callers must check for it.
 */
package com.obtatec.dataghost.ios.sdk;

import com.obtatec.dataghost.ios.sdk.protocol.ConnectChangeProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.ConnectChangeProtocol2;
import com.obtatec.dataghost.ios.sdk.protocol.FilterForTransProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.FilterForTransResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.NotifyResponseProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.NotifyRequestProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.ReceiveDataProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.SendDataProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.StopReceiveProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.StopReceiveProtocol2;
import com.obtatec.dataghost.ios.sdk.protocol.StopSendResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.StopSendRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.SwapInfoProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.SwapInfoProtocol2;
import com.obtatec.dataghost.ios.sdk.protocol.SwapProtocolResponseHandler;
import com.obtatec.dataghost.ios.sdk.protocol.SwapProtocolRequestHandler;
import com.obtatec.dataghost.ios.sdk.protocol.TransInfoProtocol;
import com.obtatec.dataghost.ios.sdk.protocol.TransInfoProtocol2;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolHandler;

public class ProtocolFactory {

    /**
     * Picks the handler for the given name, and gives null when the name is unknown or a
     * version-gated name arrives with a version other than 1.
     */
    public static ProtocolHandler createRequestProtocol(String protocolName, int version) {
        if ("REQUEST_SWAP_PROTOCOL".equals(protocolName)) {
            return new SwapProtocolResponseHandler();
        } else if ("REQUEST_SWAP_INFO".equals(protocolName)) {
            // Any other version falls out of the if chain to the final null.
            if (version == 1) {
                return new SwapInfoProtocol();
            }
        } else if ("REQUEST_CONNECT_CHANGE".equals(protocolName)) {
            return new ConnectChangeProtocol();
        } else if ("REQUEST_TRANS_INFO".equals(protocolName)) {
            if (version == 1) {
                return new TransInfoProtocol();
            }
        } else if ("REQUEST_TRANS_DATA".equals(protocolName)) {
            if (version == 1) {
                // Each call creates and registers a new receive handler, so repeated calls
                // register several.
                ReceiveDataProtocol contetntProtocol = new ReceiveDataProtocol();
                ConnectionStateManager.getReceiveManager().registerReceiveHandler(contetntProtocol);
                return contetntProtocol;
            }
        } else if ("REQUEST_STOP_RECEIVE".equals(protocolName)) {
            return new StopReceiveProtocol();
        } else if ("REQUEST_STOP_SEND".equals(protocolName)) {
            return new StopSendResponseHandler();
        } else if ("REQUEST_FILTER_FOR_TRANS".equals(protocolName)) {
            return new FilterForTransResponseHandler();
        }else if ("REQUEST_NOTIFY".equals(protocolName)) {
            return new NotifyResponseProtocol();
        } 
        // Reached for unknown names and for rejected versions of the gated names.
        return null;
    }

    /**
     * Picks the counterpart handler for each name, with the same null rules as
     * createRequestProtocol.
     */
    public static ProtocolHandler createResponseProtocol(String protocolName, int version) {
        if ("REQUEST_CONNECT_CHANGE".equals(protocolName)) {
            return new ConnectChangeProtocol2();
        } else if ("REQUEST_STOP_RECEIVE".equals(protocolName)) {
            return new StopReceiveProtocol2();
        } else if ("REQUEST_STOP_SEND".equals(protocolName)) {
            return new StopSendRequestHandler();
        }else if ("REQUEST_TRANS_DATA".equals(protocolName)) {
            if (version == 1) {
                // As on the receive side, every call registers a new send handler before returning
                // it.
                SendDataProtocol contentProtocol = new SendDataProtocol();
                ConnectionStateManager.getSendManager().registerSendHandler(contentProtocol);
                return contentProtocol;
            }
        } else if ("REQUEST_TRANS_INFO".equals(protocolName)) {
            if (version == 1) {
                return new TransInfoProtocol2();
            }
        } else if ("REQUEST_SWAP_PROTOCOL".equals(protocolName)) {
            return new SwapProtocolRequestHandler();
        } else if ("REQUEST_SWAP_INFO".equals(protocolName)) {
            if (version == 1) {
                return new SwapInfoProtocol2();
            }
        } else if ("REQUEST_FILTER_FOR_TRANS".equals(protocolName)) {
            return new FilterForTransProtocol();
        } else if ("REQUEST_NOTIFY".equals(protocolName)) {
            return new NotifyRequestProtocol();
        }
        // Unknown names and non-1 versions of TRANS_DATA, TRANS_INFO and SWAP_INFO end here.
        return null;
    }
    

}
