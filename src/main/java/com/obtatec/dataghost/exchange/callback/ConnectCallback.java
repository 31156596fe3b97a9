/*
 * Client-role contract, implemented by ConnectCallbackImpl: start and stop the service, scan for a
 * host, join one, report connect errors and disconnect.
 */
package com.obtatec.dataghost.exchange.callback;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;

public interface ConnectCallback {
    void startService();

    void connectToHost();

    void stopService();

    void connectToAp(HostInfo hostInfo);

    void onConnectError(AmiError.ConnectError connectError);

    void onClientConnectError(AmiUserInfo userInfo, AmiError.ConnectError connectError);

    void disconnectClient();
}
