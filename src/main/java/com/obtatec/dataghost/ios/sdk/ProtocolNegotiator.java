/*
 * Negotiates protocol versions with the remote device. The local list is built lazily on first
 * getVersionMap, while setVersionMap collects the remote entries by name. negotiateVersions
 * compares each local protocol with its remote twin through ProtocolUtil.findLargestCommon. It
 * passes the resulting name-to-version map to ExchangeSdkManager. negotiateVersions reads the
 * local list directly, so getVersionMap or printProtocols must run first, and setVersionMap should
 * come before it so remote entries are present.
 */
package com.obtatec.dataghost.ios.sdk;

import com.obtatec.dataghost.ios.sdk.protocol.vo.SwapProtocolEntity;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolVersionSource;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtocolNegotiator implements ProtocolVersionSource<List<SwapProtocolEntity>> {
    /**
     * Null until buildProtocols runs; after that the same list is returned on every call.
     */
    private List<SwapProtocolEntity> protocols = null;
    /**
     * Remote entries keyed by name; a later entry with the same name replaces the earlier one, and
     * entries are never removed.
     */
    private HashMap<String, SwapProtocolEntity> protocolsByName = new HashMap<String, SwapProtocolEntity>();

    private void buildProtocols() {
        protocols = new ArrayList<SwapProtocolEntity>();
        // The app version code is advertised as a pseudo-protocol and goes through the same
        // negotiation as the real names.
        protocols.add(new SwapProtocolEntity("VersionCode", (int) DeviceUtil
                .getVersionCode()));
        protocols.add(new SwapProtocolEntity("REQUEST_SWAP_PROTOCOL", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_SWAP_INFO", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_CONNECT_CHANGE", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_TRANS_INFO", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_TRANS_DATA", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_STOP_RECEIVE", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_STOP_SEND", 1));
        protocols.add(new SwapProtocolEntity("REQUEST_FILTER_FOR_TRANS",1));
        protocols.add(new SwapProtocolEntity("REQUEST_NOTIFY",1));
    }

    @Override
    public List<SwapProtocolEntity> getVersionMap() {
        if (protocols == null) {
            buildProtocols();
        }
        return protocols;
    }

    @Override
    public void setVersionMap(List<SwapProtocolEntity> remoteProtocols) {
        // A null remote list is ignored and leaves earlier entries in place.
        if (remoteProtocols == null) {
            return;
        }
        for (SwapProtocolEntity temp : remoteProtocols) {
            protocolsByName.put(temp.getProtocolName(), temp);
        }
    }

    @Override
    public void negotiateVersions() {
        Map<String, Integer> compatibles = new HashMap<String, Integer>();
        Map<String, Object> selfVersions = new HashMap<String, Object>();
        Map<String, Object> remoteVersions = new HashMap<String, Object>();
        for (SwapProtocolEntity temp : protocols) {
            String protocolName = temp.getProtocolName();
            if ("REQUEST_SWAP_PROTOCOL".equals(protocolName)) {

            }
            List<Integer> selfVersionList = temp.getProtocolVersions();
            selfVersions.put(protocolName, selfVersionList);
            // A protocol the remote side did not send gets no entry in the compatible map.
            if (!protocolsByName.containsKey(protocolName)) {
                Logger.info(protocolName + "此协议对方不支持");
                continue;
            }
            SwapProtocolEntity remoteProtocol = protocolsByName.get(protocolName);
            List<Integer> remoteVersionList = remoteProtocol.getProtocolVersions();
            remoteVersions.put(protocolName, remoteVersionList);
            int compatible = ProtocolUtil.findLargestCommon(selfVersionList, remoteVersionList);
            // -1 from findLargestCommon means the two version lists share nothing, and the
            // protocol is left out.
            if (compatible == -1) {
                Logger.info(protocolName + "此协议对方不支持");
                continue;
            }
            compatibles.put(protocolName, compatible);
        }
        // Only protocols with a common version reach ExchangeSdkManager.
        ExchangeSdkManager.getInstance().setCompatibleProtocols(compatibles);
    }

    /**
     * Builds the local list if needed and logs it as JSON. Any exception inside the try is
     * dropped, so printing never fails the caller.
     */
    public void printProtocols() {
        getVersionMap();
        try {
            Logger.info(CommonUtil.toJson(protocols));
        } catch (Exception e) {

        }
    }

}
