/*
 * Host-role lifecycle contract, implemented by ClientCallbackAdapter: prepare and start, stop and
 * finish, and report connect errors either for the link or for one user.
 */
package com.obtatec.dataghost.exchange.callback;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;

public interface ClientCallback {
    void prepareClient();

    void startClient();

    void stopClient();

    void reportConnectError(AmiError.ConnectError connectError);

    void reportClientConnectError(AmiUserInfo userInfo, AmiError.ConnectError connectError);

    void finishClient();
}
