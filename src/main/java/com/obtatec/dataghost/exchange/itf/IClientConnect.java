/*
 * Declares the client side of a connection: starting and stopping the client, scanning for access
 * points, connecting to a chosen host, and reporting connection state locally and to a remote
 * user, where for the local state a null error means success.
 */
package com.obtatec.dataghost.exchange.itf;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiHostInfo;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public interface IClientConnect {

    /**
     * 启动Client
     */
    void startClient();

    /**
     * 开始扫描AP
     */
    void startScanAps();

    /**
     * 连接目标Host
     */
    void connectToHost(AmiHostInfo hostInfo);

    /**
     * 停止扫描AP
     */
    void stopScanAps();

    /**
     * 停止Client
     */
    void stopClient();

    /**
     * 改变Client自身的连接状态
     *
     * @param connectError 连接错误，成功时为NULL
     */
    void changeLocalConnect(AmiError.ConnectError connectError);

    /**
     * 向远程通知连接状态
     */
    void changeRemoteConnect(AmiUserInfo remoteUserInfo, AmiError.ConnectError error);

}
