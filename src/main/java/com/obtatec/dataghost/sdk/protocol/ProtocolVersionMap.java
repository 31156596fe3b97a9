/*
 * Keeps the protocol versions this side supports for each request name and negotiates with the
 * peer the version to use. getVersionMap builds the local map on first use and publishes it to
 * ExchangeSdkManager, and setVersionMap stores the peer's map there. negotiateVersions runs
 * ProtocolUtil.findLargestCommon on the two lists for each request name and stores the results as
 * the correct version map. negotiateVersions reads the local field directly, so getVersionMap or
 * initVersionMap must run first.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.util.DeviceUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtocolVersionMap implements ProtocolVersionSource<Map<String, List<Integer>>> {

    /**
     * Stays null until getVersionMap or initVersionMap builds it.
     */
    private Map<String, List<Integer>> versionMap = null;

    @Override
    public Map<String, List<Integer>> getVersionMap() {
        if (null == versionMap) {
            initVersionMap();
        }
        // The local map is republished on every call, not only on the first.
        ExchangeSdkManager.getInstance().setLocalVersionMap(versionMap);
        return versionMap;
    }

    @Override
    public void setVersionMap(Map<String, List<Integer>> map) {
        // The manager's current remote map is emptied before being replaced, so anyone still
        // holding the old map sees it empty.
        ExchangeSdkManager.getInstance().getRemoteVersionMap().clear();
        ExchangeSdkManager.getInstance().setRemoteVersionMap(map);
    }

    @Override
    public void negotiateVersions() {
        Map<String, Integer> correctVersionMap = new HashMap<String, Integer>();
        String[] requestNames = ProtocolRequests.getRequestNames();
        int version;
        for (String requestName : requestNames) {
			if (requestName.equals(ProtocolRequests.REQUEST_SWAP_PROTOCOL)) {
			}
			version = ProtocolUtil.findLargestCommon(
					versionMap.get(requestName),
					ExchangeSdkManager.getInstance().getRemoteVersionMap()
							.get(requestName));
			// Names for which the lookup returns -1 are logged and left out of the negotiated map.
			if (version == -1) {
				Logger.error(requestName + "此协议对方不支持");
			} else {
				correctVersionMap.put(requestName, version);
			}
        }
        ExchangeSdkManager.getInstance().setCorrectVersionMap(correctVersionMap);
    }
    
    /**
     * An existing map is cleared and refilled in place, so references already handed out, such as
     * the manager's, see the new contents.
     */
    public void initVersionMap() {
        if (versionMap == null) {
            versionMap = new HashMap<String, List<Integer>>();
        } else {
            versionMap.clear();
        }
        // "VersionCode" carries the app's version code cast to int rather than protocol versions.
        // It is not a request name, so negotiateVersions never looks it up.
        putVersions("VersionCode", (int) DeviceUtil.getVersionCode());
        putVersions(ProtocolRequests.REQUEST_SWAP_PROTOCOL, 1);
        putVersions(ProtocolRequests.REQUEST_SWAP_INFO, 1, 2, 3, 4);
        putVersions(ProtocolRequests.REQUEST_CONNECT_CHANGE, 1);
        putVersions(ProtocolRequests.REQUEST_TRANS_INFO, 2, 3);
        putVersions(ProtocolRequests.REQUEST_TRANS_DATA, 1, 2, 3);
        putVersions(ProtocolRequests.REQUEST_STOP_SEND, 1);
        putVersions(ProtocolRequests.REQUEST_STOP_RECEIVE, 1);
        putVersions(ProtocolRequests.REQUEST_HEART_BEAT, 1);
        putVersions(ProtocolRequests.REQUEST_FILTER_FOR_TRANS, 1);
        putVersions(ProtocolRequests.REQUEST_RETRY_TRANS_DATA, 1);
        putVersions(ProtocolRequests.REQUEST_NOTIFY, 1);
        putVersions(ProtocolRequests.REQUEST_HEARTBEAT, 1);
        putVersions(ProtocolRequests.REQUEST_SWAP_DATA_INFO, 1);
        putVersions(ProtocolRequests.REQUEST_VERSION_UPDATE, 1, 2, 3);
    }
    
    private void putVersions(String key, Integer... versions) {
        // Arrays.asList returns a fixed-size list backed by the varargs array; adding to it
        // throws.
        versionMap.put(key, Arrays.asList(versions));
    }
}
