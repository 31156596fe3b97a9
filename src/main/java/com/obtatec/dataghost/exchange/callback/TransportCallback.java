/*
 * Send-side contract: register for send progress, send packages as varargs or as a list, and
 * report transport errors.
 */
package com.obtatec.dataghost.exchange.callback;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.List;

public interface TransportCallback {
    void registerListener();

    void sendPackages(AmiUserInfo info, TransportPackage... pkgs);

    void sendPackageList(AmiUserInfo info, List<TransportPackage> pkgs);

    void reportTransportError(AmiError.TransportError transportError);
}
