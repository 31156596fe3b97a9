package com.obtatec.dataghost.sdk.heartbeat;

/**
 * 心跳检测回调
 */
public interface IHeartbeatDetectListener {
    
    /**
     * 连接断开
     */
    public void onConnectBreak();
    
}
