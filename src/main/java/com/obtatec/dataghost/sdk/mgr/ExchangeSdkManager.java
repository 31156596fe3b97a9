package com.obtatec.dataghost.sdk.mgr;

import android.os.Build;

import com.obtatec.dataghost.data.utils.EncryptSpaceUtils;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.protocol.ProtocolRequests;
import com.obtatec.dataghost.sdk.transfer.WifiHelper;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.DataGhostUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazy singleton, not synchronized, holding this device's user info and the local, remote and
 * negotiated protocol versions of the current exchange.
 */
public class ExchangeSdkManager {

    private static ExchangeSdkManager instance = null;
    private AmiUserInfo userInfo = null;
    private AmiUserInfoV2 userInfoV2 = null;
    /** Negotiated version per request name; a name both sides do not share is absent. */
    private Map<String, Integer> correctVersionMap = new HashMap<String, Integer>();
    private Map<String, List<Integer>> localVersionMap = null;
    private Map<String, List<Integer>> remoteVersionMap = new HashMap<String, List<Integer>>();

    private ExchangeSdkManager() {
    }

    public static ExchangeSdkManager getInstance() {
        if (instance == null) {
            instance = new ExchangeSdkManager();
        }
        return instance;
    }

    /**
     * Host reports the hotspot address and the main port; Client its own Wi-Fi address and the data
     * port. The peer sends all later requests to the address reported here.
     */
    private void fill(AmiUserInfo info, AmiEnv.AmiRole amiRole) {
        info.setName(DataGhostUtil.getDeviceName());
        if (amiRole == AmiEnv.AmiRole.Host) {
            info.setIp(AmiConstants.HOTSPOT_HOST_IP);
            info.setPort(AmiConstants.PORT_MAIN);
        } else if (amiRole == AmiEnv.AmiRole.Client) {
            info.setIp(WifiHelper.getLocalIpAddress());
            info.setPort(AmiConstants.PORT_DATA);
        }
        info.setVersionCode(DataGhostUtil.getVersionCode());
        info.setVersionName(DataGhostUtil.getVersionName());
        info.setDeviceType("Android Phone");
        info.setDeviceManufacturer(Build.MANUFACTURER);
        info.setDeviceName(Build.MODEL);
        info.setDevicePlatform("unKnown");
        info.setImei(DataGhostUtil.getImei());
        info.setEncryptionspaceEnabled(EncryptSpaceUtils.isEncryptionspaceEnabled());
    }

    public void setRole(AmiEnv.AmiRole amiRole) {
        userInfo = new AmiUserInfo();
        fill(userInfo, amiRole);
    }

    /**
     * Same fields as setRole, plus the free capacity of the root storage.
     */
    public void setRoleV2(AmiEnv.AmiRole amiRole) {
        userInfoV2 = new AmiUserInfoV2();
        fill(userInfoV2, amiRole);
        userInfoV2.setCapacity(DataGhostUtil.getSDAvailableSize(StoragePaths.getRootStoragePath()));
    }

    public AmiUserInfo getUserInfo() {
        return userInfo;
    }

    public AmiUserInfoV2 getUserInfoV2() {
        return userInfoV2;
    }

    /**
     * REQUEST_SWAP_PROTOCOL is always version 1; a name without a negotiated version gives -1.
     */
    public int getProtocolVersion(String protocolName) {
        int version = -1;
        if (protocolName.equals(ProtocolRequests.REQUEST_SWAP_PROTOCOL)) {
            version = 1;
        } else if (correctVersionMap.containsKey(protocolName)) {
            version = correctVersionMap.get(protocolName);
        }
        return version;
    }

    /**
     * False when the first request name without a common version is one the peer lacks or knows
     * only in lower versions than this side: this side is the newer one and reports
     * Version_Conflict_High. When the peer is the newer one, it reports the conflict itself.
     */
    public boolean isProtocolCompatible() {
        for (String name : ProtocolRequests.getRequestNames()) {
            if (getProtocolVersion(name) == -1) {
                Logger.error("协议" + name + "版本不一致，验证失败!");
                if (!remoteVersionMap.containsKey(name) || maxOf(localVersionMap, name) > maxOf(remoteVersionMap, name)) {
                    return false;
                }
                Logger.error("协议" + name + "版本不一致，但是对方版本较高");
                return true;
            }
        }
        return true;
    }

    private static int maxOf(Map<String, List<Integer>> map, String name) {
        if (map == null || !map.containsKey(name) || map.get(name).isEmpty()) {
            return -1;
        }
        return Collections.max(map.get(name));
    }

    public Map<String, Integer> getProtocolInfo() {
        return correctVersionMap;
    }

    /**
     * The negotiated versions; empty while no protocol swap has succeeded.
     */
    public List<Integer> getProtocolList() {
        return new ArrayList<Integer>(correctVersionMap.values());
    }

    public void setCorrectVersionMap(Map<String, Integer> correctVersionMap) {
        this.correctVersionMap = correctVersionMap;
    }

    /**
     * The iOS negotiation result; it takes the place of the Android one.
     */
    public void setCompatibleProtocols(Map<String, Integer> compatibles) {
        this.correctVersionMap = compatibles;
    }

    public void setLocalVersionMap(Map<String, List<Integer>> localVersionMap) {
        this.localVersionMap = localVersionMap;
    }

    public Map<String, List<Integer>> getRemoteVersionMap() {
        return remoteVersionMap;
    }

    public void setRemoteVersionMap(Map<String, List<Integer>> remoteVersionMap) {
        this.remoteVersionMap = remoteVersionMap;
    }

    /**
     * The packages of the current transfer.
     */
    public List<TransportPackage> getPackages() {
        return ConnectionStateManager.getInstance().getTransportPackages();
    }

    /**
     * The packages queued in the SDK for the current transfer; clearing it drops what is left of a
     * finished or abandoned session.
     */
    public List<TransportPackage> bus() {
        return getPackages();
    }

    /** The devices that asked this host to connect. */
    public List<AmiUserInfo> getUserList() {
        return ModelRegistry.getHostModel().getUsers();
    }

    /** The business link of this side's role is up. */
    public boolean isConnected() {
        if (AmiEnv.getAmiRole() == AmiEnv.AmiRole.Host) {
            return ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECTED;
        }
        return ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED;
    }

    /**
     * The peer's app is older than this one, by the "VersionCode" entry both sides send with
     * their protocol versions.
     */
    public boolean needUpgrade() {
        return maxOf(remoteVersionMap, "VersionCode") < maxOf(localVersionMap, "VersionCode");
    }

    public boolean isPeerVersionOld() {
        return needUpgrade();
    }

    /** A friend phone is let in without confirmation, so the data picker opens at once too. */
    public boolean isAutoEnterData() {
        AmiUserInfo user = ModelRegistry.getHostModel().getCurrentUser();
        return user instanceof AmiUserInfoV2 && ((AmiUserInfoV2) user).getIsFriendPhone();
    }
}
