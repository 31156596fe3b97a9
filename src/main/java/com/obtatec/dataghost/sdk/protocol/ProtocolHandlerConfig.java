/*
 * Maps a protocol type name and a negotiated version number to a new request-side or response-side
 * handler. The two public methods check AmiEnv.isIosDevice and either delegate to
 * IosProtocolHandlerConfig or use the private lookups here, which test type names in sequence and
 * then, for versioned types, the version number. Each call builds a fresh handler;
 * REQUEST_TRANS_DATA lookups also hand the new instance to the receive or send model before
 * returning it. An unknown type, or a known type with a version that has no branch, yields null,
 * so callers must handle that.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.ios.sdk.IosProtocolHandlerConfig;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.connect.ConnectChangeRequestHandler;
import com.obtatec.dataghost.sdk.protocol.connect.ConnectChangeResponseHandler;
import com.obtatec.dataghost.sdk.protocol.filter.FilterRequestHandler;
import com.obtatec.dataghost.sdk.protocol.filter.FilterResponseHandler;
import com.obtatec.dataghost.sdk.protocol.heartbeat.HeartBeatRequestHandler;
import com.obtatec.dataghost.sdk.protocol.heartbeat.HeartbeatResponseHandler;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyRequestHandler;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyResponseHandler;
import com.obtatec.dataghost.sdk.protocol.retry.RetryRequestHandler;
import com.obtatec.dataghost.sdk.protocol.retry.RetryResponseHandler;
import com.obtatec.dataghost.sdk.protocol.stop.StopReceiveRequestHandler;
import com.obtatec.dataghost.sdk.protocol.stop.StopReceiveResponseHandler;
import com.obtatec.dataghost.sdk.protocol.stop.StopSendRequestHandler;
import com.obtatec.dataghost.sdk.protocol.stop.StopSendResponseHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapDataInfoRequestHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapDataInfoResponseHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoRequestHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoResponseHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV2RequestHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV2ResponseHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV3RequestHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapInfoV3ResponseHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapProtocolRequestHandler;
import com.obtatec.dataghost.sdk.protocol.swap.SwapProtocolResponseHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransDataV1RequestHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransDataV1ResponseHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransDataV2RequestHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransDataV2ResponseHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransDataV3RequestHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransDataV3ResponseHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransInfoV2RequestHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransInfoV2ResponseHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransInfoV3RequestHandler;
import com.obtatec.dataghost.sdk.protocol.transport.TransInfoV3ResponseHandler;
import com.obtatec.dataghost.util.LogUtil;

public class ProtocolHandlerConfig {

    /**
     * The platform check runs on every call, so the same type and version can give different
     * handlers on iOS and elsewhere.
     */
    public static BaseProtocolHandler getResponseProtocolHandler(final String protocolType,
            final int protocolVersion) {
        // On iOS, IosProtocolHandlerConfig supplies the mapping and none of the branches below is
        // consulted.
        if (AmiEnv.isIosDevice()) {
            return IosProtocolHandlerConfig.getResponseProtocolHandler(protocolType,
                    protocolVersion);
        } else {
            return getAmiResponseProtocolHandler(protocolType, protocolVersion);
        }
    }

    /**
     * Request-side counterpart of the method above, with the same iOS split and the same null
     * result when nothing matches.
     */
    public static BaseProtocolHandler getRequestProtocolHandler(final String protocolType,
            final int protocolVersion) {
        if (AmiEnv.isIosDevice()) {
            return IosProtocolHandlerConfig.getRequestProtocolHandler(protocolType, protocolVersion);
        } else {
            return getAmiRequestProtocolHandler(protocolType, protocolVersion);
        }
    }

    /**
     * Only REQUEST_SWAP_INFO, REQUEST_TRANS_INFO and REQUEST_TRANS_DATA look at protocolVersion;
     * every other type here ignores it.
     */
    private static BaseProtocolHandler getAmiResponseProtocolHandler(final String protocolType,
            final int protocolVersion) {
        if (ProtocolType.REQUEST_SWAP_PROTOCOL.equals(protocolType)) {
            return new SwapProtocolResponseHandler();
        } else if (ProtocolType.REQUEST_SWAP_INFO.equals(protocolType)) {
            // Versions 1 to 3 are handled; for example, ("REQUEST_SWAP_INFO", 4) leaves this
            // branch without returning and ends at the null below.
            if (protocolVersion == 1) {
                return new SwapInfoResponseHandler();
            } else if (protocolVersion == 2) {
                return new SwapInfoV2ResponseHandler();
            } else if (protocolVersion == 3) {
                return new SwapInfoV3ResponseHandler();
            }
        } else if (ProtocolType.REQUEST_CONNECT_CHANGE.equals(protocolType)) {
            return new ConnectChangeResponseHandler();
        } else if (ProtocolType.REQUEST_TRANS_INFO.equals(protocolType)) {
            // There is no version 1 branch: ("REQUEST_TRANS_INFO", 1) matches this type, fails
            // both version tests and falls through to return null.
            if (protocolVersion == 2) {
                return new TransInfoV2ResponseHandler();
            } else if (protocolVersion == 3) {
                return new TransInfoV3ResponseHandler();
            }
        } else if (ProtocolType.REQUEST_TRANS_DATA.equals(protocolType)) {
            // Each version creates its handler and passes it to the receive model through
            // setTransDataResponseHandler before returning it, so looking up this type has that
            // side effect even if the caller discards the result.
            if (protocolVersion == 1) {
                final TransDataV1ResponseHandler transDataResponseHandler = new TransDataV1ResponseHandler();
                AmiModelManager.getAmiReceiveModel().setTransDataResponseHandler(
                        transDataResponseHandler);
                return transDataResponseHandler;
            } else if (protocolVersion == 2) {
                final TransDataV2ResponseHandler transDataResponseHandler = new TransDataV2ResponseHandler();
                AmiModelManager.getAmiReceiveModel().setTransDataResponseHandler(
                        transDataResponseHandler);
                return transDataResponseHandler;
            } else if (protocolVersion == 3) {
                final TransDataV3ResponseHandler transDataResponseHandler = new TransDataV3ResponseHandler();
                AmiModelManager.getAmiReceiveModel().setTransDataResponseHandler(
                        transDataResponseHandler);
                return transDataResponseHandler;
            }
        } else if (ProtocolType.REQUEST_STOP_RECEIVE.equals(protocolType)) {
            return new StopReceiveResponseHandler();
        } else if (ProtocolType.REQUEST_STOP_SEND.equals(protocolType)) {
            return new StopSendResponseHandler();
        } else if (ProtocolType.REQUEST_FILTER_FOR_TRANS.equals(protocolType)) {
            return new FilterResponseHandler();
        } else if (ProtocolType.REQUEST_RETRY_TRANS_DATA.equals(protocolType)) {
            return new RetryResponseHandler();
        } else if (ProtocolType.REQUEST_NOTIFY.equals(protocolType)) {
            return new NotifyResponseHandler();
        } else if (ProtocolType.REQUEST_HEARTBEAT.equals(protocolType)) {
            return new HeartbeatResponseHandler();
        } else if (ProtocolType.REQUEST_SWAP_DATA_INFO.equals(protocolType)) {
            return new SwapDataInfoResponseHandler();
        }
        // Reached for unmatched types, including REQUEST_HEART_BEAT, REQUEST_VERSION_UPDATE,
        // REQUEST_DEBUG and REQUEST_SWAP_SUPPORT_INFO, and for unsupported versions of versioned
        // types.
        return null;
    }

    /**
     * Tests the same set of types as the response lookup, in a different order. Each branch
     * compares against a distinct constant, so the order does not change which handler is picked.
     */
    private static BaseProtocolHandler getAmiRequestProtocolHandler(final String protocolType,
            final int protocolVersion) {
        // A null protocolType causes no exception here because the constant is the receiver of
        // equals; it matches nothing and the method returns null.
        if (ProtocolType.REQUEST_CONNECT_CHANGE.equals(protocolType)) {
            return new ConnectChangeRequestHandler();
        } else if (ProtocolType.REQUEST_STOP_RECEIVE.equals(protocolType)) {
            return new StopReceiveRequestHandler();
        } else if (ProtocolType.REQUEST_STOP_SEND.equals(protocolType)) {
            return new StopSendRequestHandler();
        } else if (ProtocolType.REQUEST_TRANS_DATA.equals(protocolType)) {
            // As on the response side, the new handler is first passed to the send model via
            // setTransDataRequestHandler and then returned.
            if (protocolVersion == 1) {
                final TransDataV1RequestHandler transDataRequestHandler = new TransDataV1RequestHandler();
                AmiModelManager.getAmiSendModel().setTransDataRequestHandler(transDataRequestHandler);
                return transDataRequestHandler;
            } else if (protocolVersion == 2) {
                final TransDataV2RequestHandler transDataRequestHandler = new TransDataV2RequestHandler();
                AmiModelManager.getAmiSendModel().setTransDataRequestHandler(transDataRequestHandler);
                return transDataRequestHandler;
            } else if (protocolVersion == 3) {
                final TransDataV3RequestHandler transDataRequestHandler = new TransDataV3RequestHandler();
                AmiModelManager.getAmiSendModel().setTransDataRequestHandler(transDataRequestHandler);
                return transDataRequestHandler;
            }
        } else if (ProtocolType.REQUEST_TRANS_INFO.equals(protocolType)) {
            // Only versions 2 and 3 exist for REQUEST_TRANS_INFO; version 1 returns null.
            if (protocolVersion == 2) {
                return new TransInfoV2RequestHandler();
            } else if (protocolVersion == 3) {
                return new TransInfoV3RequestHandler();
            }
        } else if (ProtocolType.REQUEST_SWAP_PROTOCOL.equals(protocolType)) {
            return new SwapProtocolRequestHandler();
        } else if (ProtocolType.REQUEST_SWAP_INFO.equals(protocolType)) {
            // Same version range as the response side: 1, 2 or 3, and anything else yields null.
            if (protocolVersion == 1) {
                return new SwapInfoRequestHandler();
            } else if (protocolVersion == 2) {
                // Only the version 2 branch logs which handler it creates.
                LogUtil.i("SwapInfoV2RequestHandler");
                return new SwapInfoV2RequestHandler();
            } else if (protocolVersion == 3) {
                return new SwapInfoV3RequestHandler();
            }
        } else if (ProtocolType.REQUEST_FILTER_FOR_TRANS.equals(protocolType)) {
            return new FilterRequestHandler();
        } else if (ProtocolType.REQUEST_RETRY_TRANS_DATA.equals(protocolType)) {
            return new RetryRequestHandler();
        } else if (ProtocolType.REQUEST_NOTIFY.equals(protocolType)) {
            return new NotifyRequestHandler();
        } else if (ProtocolType.REQUEST_HEARTBEAT.equals(protocolType)) {
            return new HeartBeatRequestHandler();
        } else if (ProtocolType.REQUEST_SWAP_DATA_INFO.equals(protocolType)) {
            return new SwapDataInfoRequestHandler();
        }
        // Same null result as the response lookup for unmatched types or versions.
        return null;
    }
}
