/*
 * Sending-side adapter. registerListener gives ClientController a new TransportStateListener, so
 * send progress flows to SendManager. Both send methods go to SendController.sendPackages and
 * differ only in how the packages are passed and in the integer third argument.
 * reportTransportError hands errors to SendController.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.callback.TransportCallback;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import java.util.Arrays;
import java.util.List;

public class TransportCallbackImpl implements TransportCallback {

    private static TransportCallbackImpl instance = null;

    private TransportCallbackImpl() {
    }

    public static TransportCallbackImpl getInstance() {
        if (instance == null) {
            instance = new TransportCallbackImpl();
        }
        return instance;
    }


    @Override
    public void registerListener() {
        // A new listener is built on each call, so registering again hands ClientController a
        // fresh object.
        ClientController.getInstance().setSendListener(new TransportStateListener(this));
    }


    @Override
    public void sendPackages(AmiUserInfo ai, TransportPackage... pkg) {
        // Arrays.asList wraps the varargs array as a fixed-size list view. A call with no packages
        // passes an empty list, and the third argument here is 3 where sendPackageList passes 1.
        SendController.getInstance().sendPackages(ai, Arrays.asList(pkg), 3);
    }

    @Override
    public void sendPackageList(AmiUserInfo ai, List<TransportPackage> pkg) {
        SendController.getInstance().sendPackages(ai, pkg, 1);
    }

    @Override
    public void reportTransportError(AmiError.TransportError error) {
        SendController.getInstance().onSendTransportError(error);
    }


}
