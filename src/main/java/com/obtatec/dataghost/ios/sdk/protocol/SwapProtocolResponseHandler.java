/*
 * Responding side of protocol-version negotiation under REQUEST_SWAP_PROTOCOL. beforeRead creates
 * a fresh ProtocolNegotiator, and readList takes the peer's JSON version list as one UTF string.
 * afterRead loads that list and runs negotiateVersions. writeList then sends the negotiator's
 * version map back as JSON. Each step relies on swapSession being set up by an earlier one.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.ios.sdk.ProtocolNegotiator;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SwapProtocolResponseHandler extends CommonModeProtocol<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public void beforeRead() throws Exception {
        swapSession = new ProtocolNegotiator();
    }

    @Override
    public List<String> readList(InputStream is) throws Exception {
        return TransferHelper.readUTFStrings(is, 1);
    }

    @Override
    public void afterRead(List<String> protocolInfo) throws Exception {
        String remoteProtocolInfo = protocolInfo.get(0);
        Logger.info("SwapProtocolResponseHandler remoteProtocolInfo=" + remoteProtocolInfo);
        // The list is parsed with SwapEntityListTypeRef, not the D variant that the requesting
        // side uses.
        List remoteProtocols = CommonUtil.fromJsonToList(remoteProtocolInfo,
                new SwapEntityListTypeRef(this));
        swapSession.setVersionMap(remoteProtocols);
        swapSession.getVersionMap();
        swapSession.negotiateVersions();
    }

    @Override
    public List<String> writeList(OutputStream os, List<String> items) throws Exception {
        // items is ignored, and the reply comes only from swapSession's state after afterRead has
        // negotiated.
        String content = CommonUtil.toJson(swapSession.getVersionMap());
        Logger.info("SwapProtocolResponseHandler content=" + content);
        return TransferHelper.writeUTFStrings(os, content);
    }

    public static final String PROTOCOL_NAME = "REQUEST_SWAP_PROTOCOL";

    /**
     * This field is replaced in every beforeRead, so the state from a previous exchange never
     * carries over.
     */
    ProtocolNegotiator swapSession;
}
