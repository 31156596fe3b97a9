/*
 * Builds a fixed table that maps each protocol name to the version numbers this side supports. It
 * publishes that table and the peer's table to the shared InfoManager singleton, then reduces the
 * two to one chosen version per protocol. getLocalProtocolInfo builds the table lazily and must
 * run before analysisProtocol, which reads the local map directly. initRemoteProtocols must also
 * have stored the peer's map by then. A protocol with no common version is logged and left out of
 * the result.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.sdk.util.AmiCommonUtil;
import com.obtatec.dataghost.util.DataGhostUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmiProtocolAnalysis implements ProtocolAnalysis<Map<String, List<Integer>>> {

    /**
     * 存放当前所支持的协议信息
     */
    private Map<String, List<Integer>> localProtocolInfo = null;

    @Override
    public Map<String, List<Integer>> getLocalProtocolInfo() {
        if (localProtocolInfo == null) {
            initLocalProtocolInfo();
        }
        // The map is published on every call, not only when it is first built; because
        // initLocalProtocolInfo reuses the same map object, InfoManager keeps seeing current
        // contents after a rebuild.
        InfoManager.getInstance().setLocalProtocolInfo(localProtocolInfo);
        return localProtocolInfo;
    }

    @Override
    public void initRemoteProtocols(Map<String, List<Integer>> protocols) {
        // Clearing first empties the map object InfoManager held before, so any code still holding
        // that old reference sees it empty.
        InfoManager.getInstance().getRemoteProtocolInfoMap().clear();
        InfoManager.getInstance().setRemoteProtocolInfoMap(protocols);
    }

    @Override
    public void analysisProtocol() {
        Map<String, Integer> supportProtocolMap = new HashMap<String, Integer>();
        String[] protocoles = ProtocolType.getAllProtocols();
        for (String protocol : protocoles) {
        	if (protocol.equals("REQUEST_SWAP_PROTOCOL")) {
        	}
        	List<Integer> localSupportVersions = this.localProtocolInfo.get(protocol);
            List<Integer> remoteSupportVersions = InfoManager.getInstance().getRemoteProtocolInfoMap().get(protocol);

            //找出双方都支持的协议，并选取最大协议版本号
            int version = AmiCommonUtil.getMaxSupportVersion(localSupportVersions, remoteSupportVersions);

            // A result of -1 means no shared version: local 2,3 against remote 1,2 yields 2, which
            // is stored, while local 2 against remote 1 yields -1, so the protocol is dropped.
            if (version == -1) {
            	LogUtil.e(protocol + "此协议对方不支持");
            } else {
            	supportProtocolMap.put(protocol, version);
            }

        }
        // The support map is built fresh on each call, so a protocol that was agreed earlier but
        // has no shared version now is absent rather than kept.
        InfoManager.getInstance().setSupportProtocolMap(supportProtocolMap);
    }

    public void initLocalProtocolInfo() {
        if (localProtocolInfo == null) {
            localProtocolInfo = new HashMap<String, List<Integer>>();
        } else {
            localProtocolInfo.clear();
        }
        
        // VersionCode协议（特殊）
        addLocalProtocolInfo("VersionCode", (int) DataGhostUtil.getVersionCode());
        // 协议交换协议
        addLocalProtocolInfo("REQUEST_SWAP_PROTOCOL", 1);
        // 数据交换请求协议
        addLocalProtocolInfo("REQUEST_SWAP_INFO", 1, 2, 3);
        // 连接切换请求协议
        addLocalProtocolInfo("REQUEST_CONNECT_CHANGE", 1);
        // 数据传送请求协议
        addLocalProtocolInfo("REQUEST_TRANS_INFO", 2, 3);
        // 结构化数据传送请求协议
        addLocalProtocolInfo("REQUEST_TRANS_DATA", 1, 2, 3);
        // C端请求终止正在进行的传送行为
        addLocalProtocolInfo("REQUEST_STOP_SEND", 1);
        // S端请求终止正在进行的接收行为
        addLocalProtocolInfo("REQUEST_STOP_RECEIVE", 1);
        // 心跳检测协议
        addLocalProtocolInfo("REQUEST_HEART_BEAT", 1);
        // 结构化数据传送数据过滤请求协议
        addLocalProtocolInfo("REQUEST_FILTER_FOR_TRANS", 1);
        // 结构化重试数据传送请求
        addLocalProtocolInfo("REQUEST_RETRY_TRANS_DATA", 1);
        // 通知对方关闭连接
        addLocalProtocolInfo("REQUEST_NOTIFY", 1);
        // WIFI渠道专用心跳协议
        addLocalProtocolInfo("REQUEST_HEARTBEAT", 1);
        // 数据总量传送请求
        addLocalProtocolInfo("REQUEST_SWAP_DATA_INFO", 1);
        // 版本升级请求协议
        addLocalProtocolInfo("REQUEST_VERSION_UPDATE", 2);
    }

    /**
     * Add local protocol info.
     *
     * @param protocolType the protocol type
     * @param versions     the versions
     */
    private void addLocalProtocolInfo(String protocolType, Integer... versions) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; registering the same
        // name again replaces the earlier entry.
        localProtocolInfo.put(protocolType, Arrays.asList(versions));
    }

}
