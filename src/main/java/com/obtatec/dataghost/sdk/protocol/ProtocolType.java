/*
 * Holds the protocol type names used as lookup keys, where each constant's value equals its own
 * name, plus static helpers built on InfoManager's negotiated versions. isNeedVersionValidate
 * walks the platform list from getAllProtocols and treats a version of -1 from InfoManager as
 * unsupported. Retry count and retry interval for each type are fixed in code.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.InfoManager;
import com.obtatec.dataghost.util.LogUtil;

public class ProtocolType {

    public final static String REQUEST_SWAP_PROTOCOL = "REQUEST_SWAP_PROTOCOL";
    public final static String REQUEST_SWAP_INFO = "REQUEST_SWAP_INFO";
    public final static String REQUEST_CONNECT_CHANGE = "REQUEST_CONNECT_CHANGE";
    public final static String REQUEST_TRANS_INFO = "REQUEST_TRANS_INFO";
    public final static String REQUEST_TRANS_DATA = "REQUEST_TRANS_DATA";
    public final static String REQUEST_STOP_SEND = "REQUEST_STOP_SEND";
    public final static String REQUEST_STOP_RECEIVE = "REQUEST_STOP_RECEIVE";
    public final static String REQUEST_HEART_BEAT = "REQUEST_HEART_BEAT";
    public final static String REQUEST_FILTER_FOR_TRANS = "REQUEST_FILTER_FOR_TRANS";
    public final static String REQUEST_RETRY_TRANS_DATA = "REQUEST_RETRY_TRANS_DATA";
    public final static String REQUEST_NOTIFY = "REQUEST_NOTIFY";
    public final static String REQUEST_HEARTBEAT = "REQUEST_HEARTBEAT";
    public final static String REQUEST_SWAP_DATA_INFO = "REQUEST_SWAP_DATA_INFO";
    
    public final static String REQUEST_SWAP_SUPPORT_INFO = "REQUEST_SWAP_SUPPORT_INFO";
    
    public final static String REQUEST_DEBUG = "REQUEST_DEBUG";
    
    public final static String REQUEST_VERSION_UPDATE = "REQUEST_VERSION_UPDATE";

    /**
     * Builds a new array on each call: 9 types on iOS and 14 elsewhere. REQUEST_SWAP_SUPPORT_INFO
     * and REQUEST_DEBUG are in neither list.
     */
    public static String[] getAllProtocols() {
        if (AmiEnv.isIosDevice()) {
            return new String[] { REQUEST_SWAP_PROTOCOL, REQUEST_SWAP_INFO, REQUEST_CONNECT_CHANGE,
                    REQUEST_TRANS_INFO, REQUEST_TRANS_DATA, REQUEST_STOP_SEND, REQUEST_STOP_RECEIVE,
                    REQUEST_FILTER_FOR_TRANS, REQUEST_NOTIFY };
        } else {
            return new String[] { REQUEST_SWAP_PROTOCOL, REQUEST_SWAP_INFO, REQUEST_CONNECT_CHANGE,
                    REQUEST_TRANS_INFO, REQUEST_TRANS_DATA, REQUEST_STOP_SEND, REQUEST_STOP_RECEIVE,
                    REQUEST_HEART_BEAT, REQUEST_FILTER_FOR_TRANS, REQUEST_RETRY_TRANS_DATA,
                    REQUEST_NOTIFY, REQUEST_HEARTBEAT, REQUEST_SWAP_DATA_INFO, REQUEST_VERSION_UPDATE};
        }

    }

    /**
     * Returns true when the first unsupported type is missing on the remote side or is
     * incompatible with a higher local version. It returns false when the remote version is the
     * higher one, or when every type is supported. Example: if REQUEST_SWAP_INFO is the first type
     * with version -1 and the remote side is higher, the result is false and no later type is
     * checked.
     */
    public static boolean isNeedVersionValidate() {
        // Only the first unsupported protocol decides the result
        for (final String protocolType : getAllProtocols()) {
            if (InfoManager.getInstance().getProtocolVersion(protocolType) == -1) {
                LogUtil.e("协议" + protocolType + "版本不一致，验证失败!");
                if (InfoManager.getInstance().isRemoteProtocolNotExist(protocolType)
                        || InfoManager.getInstance().isIncompatibleAndLocalHigh(protocolType)) {
                    return true;
                }

                LogUtil.e("协议" + protocolType + "版本不一致，但是对方版本较高");
                return false;
            }
        }
        return false;
    }

    /**
     * Counts are 10 for REQUEST_SWAP_PROTOCOL, 1 for REQUEST_TRANS_DATA, 2 for
     * REQUEST_RETRY_TRANS_DATA and REQUEST_HEARTBEAT, and 5 for all others, including
     * REQUEST_HEART_BEAT. A null type throws NullPointerException because the argument is the
     * receiver of equals.
     */
    public static int getProtocolRetryTimes(String protocolType) {
        if (protocolType.equals(ProtocolType.REQUEST_SWAP_PROTOCOL)) {
            return 10;
        } else if (protocolType.equals(ProtocolType.REQUEST_TRANS_DATA)) {
            return 1;
        } else if (protocolType.equals(ProtocolType.REQUEST_RETRY_TRANS_DATA) || protocolType.equals(ProtocolType.REQUEST_HEARTBEAT)) {
            return 2;
        }
        return 5;
    }

    /**
     * The argument is ignored; every type gets 1000.
     */
    public static int gettProtocolRetryInterval(String protocolType) {
        return 1000;
    }

    public static int getProtocolVersion(final String protocolType) {
        return InfoManager.getInstance().getProtocolVersion(protocolType);
    }

    /**
     * Same test as in isNeedVersionValidate: -1 from InfoManager means unsupported.
     */
    public static boolean isProtocolSupported(final String protocolType) {
        return InfoManager.getInstance().getProtocolVersion(protocolType) != -1;
    }
}
