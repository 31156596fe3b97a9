/*
 * Receives the SDK's receive-progress callbacks once TransferCallbackImpl.startTransfer has
 * registered it with ClientController. The callbacks come at three levels: the info exchange
 * (begin, success, failed), the data phase with per-package type events and per-item events, and
 * the whole receive (success or total failure). Each method looks up the ReceiveManager singleton
 * on every call and holds no state of its own, so event order and bookkeeping are left entirely to
 * ReceiveManager.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.mgr.ReceiveManager;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

/**
 * Relays every SDK receive progress event to ReceiveManager unchanged.
 */
final class TransferStateListener implements ReceiveProgressListener {
    final TransferCallbackImpl owner;

    TransferStateListener(TransferCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveInfoBegin() {
        ReceiveManager.getInstance().onReceiveInfoBegin();
    }

    @Override
    public void onReceiveInfoSuccess() {
        ReceiveManager.getInstance().onReceiveInfoSuccess();
    }

    @Override
    public void onReceiveInfoFailed(AmiError.TransportError error) {
        // The info-phase error carries no package or item, unlike the failure callbacks further
        // down.
        ReceiveManager.getInstance().onReceiveInfoFailed(error);
    }


    @Override
    public void onReceiveDataBegin() {
        ReceiveManager.getInstance().onReceiveDataBegin();
    }


    @Override
    public void onReceiveDataType(TransportPackage pct) {
        ReceiveManager.getInstance().onReceiveDataType(pct);
    }

    @Override
    public void onReceiveDataItemBegin(TransportItem item) {
        ReceiveManager.getInstance().onReceiveDataItemBegin(item);
    }

    @Override
    public void onReceiveDataItemSuccess(TransportItem item) {
        ReceiveManager.getInstance().onReceiveDataItemSuccess(item);
    }

    @Override
    public void onReceiveDataTypeSuccess(TransportPackage pct) {
        ReceiveManager.getInstance().onReceiveDataTypeSuccess(pct);
    }


    @Override
    public void onReceiveSuccess() {
        ReceiveManager.getInstance().onReceiveSuccess();
    }

    @Override
    public void onReceiveDataItemFailed(TransportItem item, AmiError.TransportError error) {
        // Item failures carry the TransportItem together with its error, so ReceiveManager can
        // tell which entry failed.
        ReceiveManager.getInstance().onReceiveDataItemFailed(item, error);
    }

    @Override
    public void onReceiveDataTypeFailed(TransportPackage pct, AmiError.TransportError error) {
        ReceiveManager.getInstance().onReceiveDataTypeFailed(pct, error);
    }

    /**
     * Overall data failure carries only the error, with no package or item.
     */
    @Override
    public void onReceiveDataTotalFailed(AmiError.TransportError error) {
        ReceiveManager.getInstance().onReceiveDataTotalFailed(error);
    }


    @Override
    public void onDataItemReceived(TransportItem item, long weightReceived) {
        // The received amount arrives as a long and is passed to ReceiveManager as it is, with no
        // scaling or clamping.
        ReceiveManager.getInstance().onDataItemReceived(item, weightReceived);
    }

}
