/*
 * Declares the host side of a connection: starting and stopping the host, creating and destroying
 * a hotspot, and reporting connection state locally and to a remote client.
 */
package com.obtatec.dataghost.exchange.itf;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public interface IHostConnect {

    /**
     * 启动Host
     */
    void startHost();

    /**
     * 创建热点
     */
    void createAP();

    /**
     * 销毁热点
     */
    void destoryAP();

    /**
     * 停止Host
     */
    void stopHost();

    /**
     * 改变Host自身的连接状态
     */
    void changeLocalConnect(AmiError.ConnectError connectError);

    /**
     * 向远程Client通知连接状态
     */
    void changeRemoteConnect(AmiUserInfo remoteUserInfo, AmiError.ConnectError connectError);
}
