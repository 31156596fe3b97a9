/*
 * Builds the local device's identity for the handshake and compares protocol versions with the
 * remote side. initLocalUserInfo and initLocalUserInfoV2 fill in name, address, port, version and
 * device fields according to the role. The V2 variant also records free storage. Protocol checks
 * read three maps: supportProtocolMap gives the version to use for a type, while localProtocolInfo
 * and remoteProtocolInfoMap list every version each side supports. The maps are installed through
 * the setters, and the compare methods use the highest version in each list. One instance is
 * shared through getInstance.
 */
package com.obtatec.dataghost.sdk.mgr;

import com.obtatec.dataghost.sdk.env.AmiConstants;
import android.os.Build;

import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.util.AmiWifiUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.util.DataGhostUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoManager {
	
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static InfoManager instance = null;
	/**
	 * Both user-info fields stay null until the matching init method runs, and each init call
	 * replaces the object.
	 */
	public AmiUserInfo localUserInfo = null;
	public AmiUserInfoV2 localUserInfoV2 = null;
	private Map<String, Integer> supportProtocolMap = new HashMap<String, Integer>();
	/**
	 * This map is null until setLocalProtocolInfo runs, which is why getLocalProtocolMax checks
	 * for null. The remote map starts empty instead.
	 */
	private Map<String, List<Integer>> localProtocolInfo = null;
	private Map<String, List<Integer>> remoteProtocolInfoMap = new HashMap<String, List<Integer>>();
	
	private InfoManager() {
	}
	
	public static InfoManager getInstance() {
		if (instance == null) {
			instance = new InfoManager();
		}
		return instance;
	}
	
	/**
	 * Host uses the fixed hotspot IP and the main port, and Client uses the current Wi-Fi address
	 * and the data port. Any other role leaves IP and port unset.
	 */
	public void initLocalUserInfo(AmiEnv.AmiRole amiRole){
	    localUserInfo = new AmiUserInfo();
	    localUserInfo.setName(DataGhostUtil.getDeviceName());
        if (amiRole == AmiEnv.AmiRole.Host) {
            localUserInfo.setIp(AmiConstants.HOTSPOT_HOST_IP);
            localUserInfo.setPort(AmiConstants.PORT_MAIN);
        } else if (amiRole == AmiEnv.AmiRole.Client){
            localUserInfo.setIp(AmiWifiUtil.getLocalIpAddress());
            localUserInfo.setPort(AmiConstants.PORT_DATA);
        }
        localUserInfo.setVersionCode(DataGhostUtil.getVersionCode());
        localUserInfo.setVersionName(DataGhostUtil.getVersionName());
        localUserInfo.setDeviceType("Android Phone");
        localUserInfo.setDeviceManufacturer(Build.MANUFACTURER);
        localUserInfo.setDeviceName(Build.MODEL);
        localUserInfo.setDevicePlatform("unKnown");
        localUserInfo.setImei(DataGhostUtil.getImei());
	}
	
	/**
	 * Fills the same fields as initLocalUserInfo and adds capacity, the available size of the root
	 * storage.
	 */
	public void initLocalUserInfoV2(AmiEnv.AmiRole amiRole){
	    localUserInfoV2 = new AmiUserInfoV2();
	    localUserInfoV2.setName(DataGhostUtil.getDeviceName());
        if (amiRole == AmiEnv.AmiRole.Host) {
            localUserInfoV2.setIp(AmiConstants.HOTSPOT_HOST_IP);
            localUserInfoV2.setPort(AmiConstants.PORT_MAIN);
        } else if (amiRole == AmiEnv.AmiRole.Client){
            localUserInfoV2.setIp(AmiWifiUtil.getLocalIpAddress());
            localUserInfoV2.setPort(AmiConstants.PORT_DATA);
        }
        localUserInfoV2.setVersionCode(DataGhostUtil.getVersionCode());
        localUserInfoV2.setVersionName(DataGhostUtil.getVersionName());
        localUserInfoV2.setDeviceType("Android Phone");
        localUserInfoV2.setDeviceManufacturer(Build.MANUFACTURER);
        localUserInfoV2.setDeviceName(Build.MODEL);
        localUserInfoV2.setDevicePlatform("unKnown");
        localUserInfoV2.setImei(DataGhostUtil.getImei());
        localUserInfoV2.setCapacity(DataGhostUtil.getSDAvailableSize(AmiDataStorage.getRootStorage()));
	}
	
	public AmiUserInfo getLocalUserInfo(){
	    return localUserInfo;
	}
	
	public AmiUserInfoV2 getLocalUserInfoV2(){
        return localUserInfoV2;
    }
	
	/**
	 * REQUEST_SWAP_PROTOCOL always yields 1, whatever the map holds. Other types come from
	 * supportProtocolMap, and an unknown type gives -1. For example, a map of {X=2} gives 2 for X
	 * and -1 for Y.
	 */
	public int getProtocolVersion(String protocolType) {
		int version = -1;
        if (protocolType.equals("REQUEST_SWAP_PROTOCOL")) {
            version = 1;
        } else if(supportProtocolMap.containsKey(protocolType)){
			version = supportProtocolMap.get(protocolType);
		}
		return version;
	}
	
	/**
	 * True only when both sides list the type and the local maximum is strictly higher. For
	 * example, local [1,2,3] against remote [1,2] compares 3 > 2 and returns true. A remote side
	 * without the type yields -1 and returns false, and so do equal maxima.
	 */
	public boolean isIncompatibleAndLocalHigh(String protocolType) {
		boolean isIncompatible = false;
		int remoteVersion = getRemoteProtocolMax(protocolType);
		if (remoteVersion != -1) {
			int localVersion = getLocalProtocolMax(protocolType);
			if (localVersion != -1 && localVersion > remoteVersion) {
				isIncompatible = true;
			}
		}
		return isIncompatible;
	}
	
	/**
	 * Checks only for the key, so a type mapped to an empty list counts as present.
	 */
	public boolean isRemoteProtocolNotExist(String protocolType) {
		boolean isIncompatible = false;
		if(!remoteProtocolInfoMap.containsKey(protocolType)) {
			isIncompatible = true;
		}
		return isIncompatible;
	}
			
	public Map<String, Integer> getSupportProtocolMap() {
		return supportProtocolMap;
	}

	public void setSupportProtocolMap(Map<String, Integer> supportProtocolMap) {
		this.supportProtocolMap = supportProtocolMap;
	}
	
	public Map<String, List<Integer>> getLocalProtocolInfo() {
		return localProtocolInfo;
	}

	public void setLocalProtocolInfo(
			Map<String, List<Integer>> localProtocolInfo) {
		this.localProtocolInfo = localProtocolInfo;
	}
	
	private int getLocalProtocolMax(String protocolType) {
		int max = -1;
		if (null != localProtocolInfo && localProtocolInfo.containsKey(protocolType)) {
			// A listed type with an empty version list makes Collections.max throw
			// NoSuchElementException instead of returning -1.
			max = Collections.max(localProtocolInfo.get(protocolType));
		}
		return max;
	}

	public Map<String, List<Integer>> getRemoteProtocolInfoMap() {
		return remoteProtocolInfoMap;
	}

	public void setRemoteProtocolInfoMap(
			Map<String, List<Integer>> remoteProtocolInfoMap) {
		this.remoteProtocolInfoMap = remoteProtocolInfoMap;
	}
	
	/**
	 * Returns the highest remote version for the type, or -1 when the type is not listed; an empty
	 * list throws the same way as on the local side.
	 */
	private int getRemoteProtocolMax(String protocolType) {
		int max = -1;
		if (remoteProtocolInfoMap.containsKey(protocolType)) {
			max = Collections.max(remoteProtocolInfoMap.get(protocolType));
		}
		return max;
	}
}
