/*
 * Receiving-side adapter. startTransfer sets StoragePaths to CURRENT_TIME mode and registers a
 * TransferStateListener, so receive progress then flows to ReceiveManager. onTransferError hands
 * errors to ReceiveController.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.callback.TransferCallback;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.env.AmiError;

public class TransferCallbackImpl implements TransferCallback {

    private static TransferCallbackImpl instance = null;

    private TransferCallbackImpl() {
    }

    public static TransferCallbackImpl getInstance() {
        if (instance == null) {
            instance = new TransferCallbackImpl();
        }
        return instance;
    }


    @Override
    public void startTransfer() {
        StoragePaths.setPathMode(StoragePaths.PathMode.CURRENT_TIME);
        // A new listener is built on each call, so a repeated startTransfer hands ClientController
        // a fresh object instead of the earlier one.
        ClientController.getInstance().setReceiveListener(new TransferStateListener(this));
    }


    @Override
    public void onTransferError(AmiError.TransportError error) {
        ReceiveController.getInstance().onReceiveTransportError(error);
    }

}
