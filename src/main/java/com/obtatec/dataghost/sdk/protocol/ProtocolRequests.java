/*
 * Holds the protocol request names plus the per-request rules that ProtocolClient reads: attempt
 * limit, retry delay and negotiated version. Each name is written to the peer as the request
 * header, so both sides must use the same strings. getRequestNames gives the set that version
 * negotiation walks through, which is smaller on iOS devices.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.mgr.ExchangeSdkManager;

public class ProtocolRequests {
    /** 交换协议 */
    public static final String REQUEST_SWAP_PROTOCOL = "REQUEST_SWAP_PROTOCOL";

    /** 交换一般信息，交换session版本 */
    public final static String REQUEST_SWAP_INFO = "REQUEST_SWAP_INFO";

    /** 交换是否支持协议信息 */
    public static final String REQUEST_SWAP_SUPPORT_INFO = "REQUEST_SWAP_SUPPORT_INFO";

    /** 通知对方连接状态变化 */
    public static final String REQUEST_CONNECT_CHANGE = "REQUEST_CONNECT_CHANGE";

    /** 传输信息 */
    public static final String REQUEST_TRANS_INFO = "REQUEST_TRANS_INFO";

    /** 传输数据 */
    public static final String REQUEST_TRANS_DATA = "REQUEST_TRANS_DATA";

    /** 调试 */
    public static final String REQUEST_DEBUG = "REQUEST_DEBUG";

    /** 停止发送数据 */
    public static final String REQUEST_STOP_SEND = "REQUEST_STOP_SEND";

    /** 停止接受数据 */
    public static final String REQUEST_STOP_RECEIVE = "REQUEST_STOP_RECEIVE";

    /** 心跳包通知 */
    public static final String REQUEST_HEART_BEAT = "REQUEST_HEART_BEAT";

    /** 根据筛选后的标识进行过滤 */
    public static final String REQUEST_FILTER_FOR_TRANS = "REQUEST_FILTER_FOR_TRANS";
    
    /**引起事件通知客户端*/
    public static final String REQUEST_NOTIFY = "REQUEST_NOTIFY";

    /** 心跳检测 */
    public static final String REQUEST_HEARTBEAT = "REQUEST_HEARTBEAT";

    /** 交换数据信息 */
    public static final String REQUEST_SWAP_DATA_INFO = "REQUEST_SWAP_DATA_INFO";

    /** 发起版本号获取 */
    public static final String REQUEST_VERSION_UPDATE = "REQUEST_VERSION_UPDATE";

    /** 如果上一次失败，重新拉取当前的数据 */
    public static final String REQUEST_RETRY_TRANS_DATA = "REQUEST_RETRY_TRANS_DATA";

    /**
     * The iOS list leaves out HEART_BEAT, RETRY_TRANS_DATA, HEARTBEAT, SWAP_DATA_INFO and
     * VERSION_UPDATE. SWAP_SUPPORT_INFO and DEBUG appear in neither list. A new array is built on
     * every call.
     */
    public static String[] getRequestNames() {
        if (AmiEnv.isIosDevice()) {
            return new String[] {
                    ProtocolRequests.REQUEST_SWAP_PROTOCOL, ProtocolRequests.REQUEST_SWAP_INFO, ProtocolRequests.REQUEST_CONNECT_CHANGE,
                    ProtocolRequests.REQUEST_TRANS_INFO, ProtocolRequests.REQUEST_TRANS_DATA, ProtocolRequests.REQUEST_STOP_SEND,
                    ProtocolRequests.REQUEST_STOP_RECEIVE, ProtocolRequests.REQUEST_FILTER_FOR_TRANS, ProtocolRequests.REQUEST_NOTIFY
            };
        } else {
            return new String[] {
                    ProtocolRequests.REQUEST_SWAP_PROTOCOL, ProtocolRequests.REQUEST_SWAP_INFO, ProtocolRequests.REQUEST_CONNECT_CHANGE,
                    ProtocolRequests.REQUEST_TRANS_INFO, ProtocolRequests.REQUEST_TRANS_DATA, ProtocolRequests.REQUEST_STOP_SEND,
                    ProtocolRequests.REQUEST_STOP_RECEIVE, ProtocolRequests.REQUEST_HEART_BEAT, ProtocolRequests.REQUEST_FILTER_FOR_TRANS, ProtocolRequests.REQUEST_RETRY_TRANS_DATA, ProtocolRequests.REQUEST_NOTIFY,ProtocolRequests.REQUEST_HEARTBEAT,
                    ProtocolRequests.REQUEST_SWAP_DATA_INFO, ProtocolRequests.REQUEST_VERSION_UPDATE
            };
        }

    }

    /**
     * 获取协议的最大允许请求次数<br/>
     */
    public static int getRetryCount(String requestName) {
        // This counts total attempts, not extra retries: ProtocolClient retries only while its
        // counter is below this value. The default is 5; REQUEST_RETRY_TRANS_DATA and
        // REQUEST_HEARTBEAT get 2.
        int retryCount = 5;
        if (requestName.equals(REQUEST_SWAP_PROTOCOL)) {
            retryCount = 10;
        } else if (requestName.equals(REQUEST_TRANS_DATA)) {
            retryCount = 1;
        } else if (requestName.equals(REQUEST_RETRY_TRANS_DATA) || requestName.equals(REQUEST_HEARTBEAT)) {
            retryCount = 2;
        }
        return retryCount;
    }

    /**
     * 获取协议的重试间隙（单位：毫秒）<br/>
     */
    public static int getRetryDelay(String requestName) {
        // The delay is a fixed 1000 ms for every request; the name is not used.
        int retryDelay = 1000;
        return retryDelay;
    }

    /**
     * 获取当前请求的协议版本<br/>
     */
    public static int getProtocolVersion(String protocolName) {
        // A result of -1 means the request is unsupported, as isSupported relies on.
        return ExchangeSdkManager.getInstance().getProtocolVersion(protocolName);
    }

    /**
     * Returns true for any version other than -1.
     */
    public static boolean isSupported(String name) {
        return ExchangeSdkManager.getInstance().getProtocolVersion(name) != -1;
    }
}
