/*
 * Static entry points that turn each protocol action into a call to AmiProtocolClient.doRequest,
 * passing the user, a protocol type name and any payload. Nothing is stored here; the only state
 * read is InfoManager's supported-protocol map, which decides whether swapInfo sends its second
 * request. Some actions send two requests in a fixed order, and the sendInfoV3 overloads choose
 * the request type by argument type.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.LogUtil;

import java.util.List;
import java.util.Map;

public class ProtocolExecutor {

	public static void swapInfo(AmiUserInfo userInfo) {
	    AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_SWAP_PROTOCOL);
	    
	    // The map is read after the swap-protocol request returns; if it is still empty, the info
	    // swap is skipped and only a warning is logged.
	    if (InfoManager.getInstance().getSupportProtocolMap().isEmpty()) {
            LogUtil.w("交换协议信息未成功，将不会进行后续操作!!");
        } else {
            AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_SWAP_INFO);
        }
	}

	public static void notifyConnectInfo(AmiUserInfo userInfo, AmiError.ConnectError connectError) {
		AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_CONNECT_CHANGE, connectError);
	}

	public static void sendInfo(AmiUserInfo userInfo, List<TransportPackage> transportPackages) {
		// Both requests carry the same list: REQUEST_TRANS_INFO goes first, then
		// REQUEST_TRANS_DATA.
		AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_TRANS_INFO, transportPackages);
		AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_TRANS_DATA, transportPackages);
	}
	
    /**
     * Sends the same two requests in the same order as sendInfo.
     */
    public static void sendInfoV2(AmiUserInfo userInfo, List<TransportPackage> transportPackages) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_TRANS_INFO, transportPackages);
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_TRANS_DATA, transportPackages);
    }

	/**
	 * A single package goes out as REQUEST_TRANS_DATA, while the list overload below sends only
	 * REQUEST_TRANS_INFO.
	 */
	public static void sendInfoV3(AmiUserInfo userInfo, TransportPackage transportPackage) {
		AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_TRANS_DATA, transportPackage);
	}
	
	public static void sendInfoV3(AmiUserInfo userInfo, List<TransportPackage> transportPackages) {
	    AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_TRANS_INFO, transportPackages);
	}
	
    /**
     * A retry sends one package under its own type, REQUEST_RETRY_TRANS_DATA, rather than
     * REQUEST_TRANS_DATA.
     */
    public static void retrySendData(AmiUserInfo userInfo, TransportPackage transportPackage) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_RETRY_TRANS_DATA, transportPackage);
    }

	public static void sendFilterInfo(AmiUserInfo userInfo, Map<DataType, List<SendDataInfo>> sendPreInfos) {
		AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_FILTER_FOR_TRANS, sendPreInfos);
	}

    public static void notifyStopReceive(AmiUserInfo userInfo, AmiError.TransportError transportError) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_STOP_RECEIVE, transportError);
    }

    public static void notifyStopSend(AmiUserInfo userInfo, AmiError.TransportError transportError) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_STOP_SEND, transportError);
    }

    public static void notify(AmiUserInfo userInfo, Object... objs) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_NOTIFY, objs);
    }

    public static void heartbeatDetect(AmiUserInfo userInfo, Object... objs) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_HEARTBEAT, objs);
    }
    
    public static void swapDataInfo(AmiUserInfo userInfo, Object... objs) {
        AmiProtocolClient.doRequest(userInfo, ProtocolType.REQUEST_SWAP_DATA_INFO, objs);
    }
}
