/*
 * Requesting side of protocol-version negotiation under REQUEST_SWAP_PROTOCOL. onSendStart creates
 * a fresh ProtocolNegotiator, and encode writes its version map as JSON in one UTF string.
 * onReceiveEnd loads the peer's parsed reply into that same negotiator and calls
 * negotiateVersions. The order matters: swapSession is null until onSendStart runs.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.ios.sdk.ProtocolNegotiator;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapProtocolRequestHandler extends CommonProtocolHandler<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public void onSendStart() throws Exception {
        swapSession = new ProtocolNegotiator();
    }

    @Override
    public List<String> encode(OutputStream os, Object... args) throws Exception {
        return TransferHelper.writeUTFStrings(os, CommonUtil.toJson(swapSession.getVersionMap()));
    }

    @Override
    public List<String> decode(InputStream is) throws Exception {
        return TransferHelper.readUTFStrings(is, 1);
    }

    @Override
    public void onReceiveEnd(List<String> result) throws Exception {
        // The reply is parsed as a JSON list using SwapEntityListTypeRefD as the target type.
        List remoteProtocols = CommonUtil.fromJsonToList(result.get(0),
                new SwapEntityListTypeRefD(this));
        // The remote list replaces the negotiator's map before negotiation, so negotiateVersions
        // works on the peer's versions.
        swapSession.setVersionMap(remoteProtocols);
        swapSession.negotiateVersions();
    }

    public static final String PROTOCOL_NAME = "REQUEST_SWAP_PROTOCOL";

    /**
     * This field is shared by encode and onReceiveEnd and is replaced on every send. One handler
     * instance therefore holds one negotiation at a time.
     */
    ProtocolNegotiator swapSession;

}
