/*
 * Negotiates protocol versions between this device and the remote side. The local list names each
 * supported request protocol with version 1, plus a VersionCode entry that carries the app version
 * code. initRemoteProtocols indexes the remote entries by name, and analysisProtocol picks a
 * shared version for each local protocol and hands the resulting name-to-version map to
 * InfoManager. getLocalProtocolInfo must run before analysisProtocol, because analysisProtocol
 * reads the list field directly and only the getter builds it.
 */
package com.obtatec.dataghost.ios.sdk;

import com.obtatec.dataghost.ios.sdk.protocol.vo.SwapProtocolEntity;
import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.sdk.protocol.ProtocolAnalysis;
import com.obtatec.dataghost.sdk.util.AmiCommonUtil;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.DataGhostUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IosProtocolAnalysis implements ProtocolAnalysis<List<SwapProtocolEntity>> {

    private List<SwapProtocolEntity> localProtocolList = null;
    /**
     * Keyed by protocol name. It is never cleared, so entries from earlier calls stay in place.
     */
    private HashMap<String, SwapProtocolEntity> remoteProtocolMap = new HashMap<String, SwapProtocolEntity>();

    private void initLocalProtocol() {
        localProtocolList = new ArrayList<SwapProtocolEntity>();
        localProtocolList.add(new SwapProtocolEntity("VersionCode", (int) DataGhostUtil
                .getVersionCode()));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_SWAP_PROTOCOL", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_SWAP_INFO", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_CONNECT_CHANGE", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_TRANS_INFO", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_TRANS_DATA", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_STOP_RECEIVE", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_STOP_SEND", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_FILTER_FOR_TRANS", 1));
        localProtocolList.add(new SwapProtocolEntity("REQUEST_NOTIFY", 1));
    }

    @Override
    public List<SwapProtocolEntity> getLocalProtocolInfo() {
        // The list is built once on the first call, and later calls return the same list object.
        if (localProtocolList == null) {
            initLocalProtocol();
        }
        return localProtocolList;
    }

    @Override
    public void initRemoteProtocols(List<SwapProtocolEntity> protocols) {
        // A null list leaves the map unchanged. When two entries share a name, the later one
        // overwrites the earlier.
        if (protocols == null) {
            return;
        }
        for (SwapProtocolEntity swapProtocolEntity : protocols) {
            remoteProtocolMap.put(swapProtocolEntity.getProtocolName(), swapProtocolEntity);
        }
    }

    @Override
    public void analysisProtocol() {
        Map<String, Integer> supportProtocolMap = new HashMap<String, Integer>();
        Map<String, List<Integer>> localProtocolInfo = new HashMap<String, List<Integer>>();
        Map<String, List<Integer>> remoteProtocolInfoMap = new HashMap<String, List<Integer>>();
        for (SwapProtocolEntity swapProtocolEntity : localProtocolList) {
            String protocolType = swapProtocolEntity.getProtocolName();
            if ("REQUEST_SWAP_PROTOCOL".equals(protocolType)) {

            }
            List<Integer> localSupportVersions = swapProtocolEntity.getProtocolVersions();
            localProtocolInfo.put(protocolType, localSupportVersions);
            // A local protocol that is absent from the remote map is logged and left out of the
            // result.
            if (!remoteProtocolMap.containsKey(protocolType)) {
                LogUtil.e(protocolType + "此协议对方不支持");
                continue;
            }
            List<Integer> remoteSupportVersions = remoteProtocolMap.get(protocolType)
                    .getProtocolVersions();
            remoteProtocolInfoMap.put(protocolType, remoteSupportVersions);
            int version = AmiCommonUtil.getMaxSupportVersion(localSupportVersions,
                    remoteSupportVersions);
            // A return of -1 from getMaxSupportVersion is treated as no common version, so the
            // protocol is logged and left out. Any other value is stored as the agreed version.
            if (version == -1) {
                LogUtil.e(protocolType + "此协议对方不支持");
                continue;
            }
            supportProtocolMap.put(protocolType, version);
        }
        // The map is empty when no local protocol matches a remote one.
        InfoManager.getInstance().setSupportProtocolMap(supportProtocolMap);

    }

    public void test() {
        // Builds the list first so there is something to serialize and log.
        getLocalProtocolInfo();
        String content;
        try {
            content = CommonUtil.serialize(localProtocolList);
            LogUtil.e(content);
        } catch (Exception e) {
        }
    }

}
