package com.obtatec.dataghost.util;

import com.obtatec.dataghost.sdk.heartbeat.HeartbeatManager;

/**
 * 连接的检测组件（心跳检测）与对方地址。
 */
public class ComponentUtils {

    private static volatile String remoteIp;

    /**
     * 启用时开始心跳检测，停用（断开、放弃连接）时停止
     */
    public static void setEnable(boolean enable) {
        if (enable) {
            HeartbeatManager.getInstance().start();
        } else {
            HeartbeatManager.getInstance().stop();
        }
    }

    public static boolean isDetectRunning() {
        return HeartbeatManager.getInstance().isRunning();
    }

    /**
     * 记下对方地址并开始心跳检测
     */
    public static void startDetect(String ip) {
        setRemoteIp(ip);
        setEnable(true);
    }

    public static void setRemoteIp(String ip) {
        remoteIp = ip;
    }

    public static void saveRemoteIp(String ip) {
        setRemoteIp(ip);
    }

    public static String getRemoteIp() {
        return remoteIp;
    }
}
