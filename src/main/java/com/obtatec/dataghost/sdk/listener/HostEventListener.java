package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

/**
 * Events of the host (new phone): its hotspot, the devices that ask to connect and the outcome.
 */
public interface HostEventListener {

    void onApCreateSuccess();

    void onApCreateFailed(AmiError.APError error);

    void onRemoteUserFound(AmiUserInfo userInfo);

    void onUserConnectRequest(AmiUserInfo userInfo);

    void onConnectSuccess();

    void onConnectFailed(AmiError.ConnectError connectError);

    void onApClosed();
}
