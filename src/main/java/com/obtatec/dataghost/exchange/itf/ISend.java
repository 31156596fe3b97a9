/*
 * Declares a sender that is initialised, stopped with a transport error, and sends packages to one
 * user.
 */
package com.obtatec.dataghost.exchange.itf;

import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.List;

/**
 * 发送者
 */
public interface ISend {
    void initSend();

    void stopSend(AmiError.TransportError error);

    /**
     * Overloads accept the packages as varargs or as a list.
     */
    void sendPackages(AmiUserInfo userInfo, TransportPackage... packages);

    void sendPackages(AmiUserInfo userInfo, List<TransportPackage> transportPackages);
}
