/*
 * Receives the SDK's send-progress callbacks once TransportCallbackImpl.registerListener has
 * registered it with ClientController. The callbacks cover the info exchange, the data phase with
 * per-package type events, per-item begin, success, failure and progress, and the overall result.
 * Each method looks up the SendManager singleton on every call and holds no state, so event order
 * and bookkeeping are left to SendManager.
 */
package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

final class TransportStateListener implements SendProgressListener {

    final TransportCallbackImpl owner;

    TransportStateListener(TransportCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSendInfoStart() {
        SendManager.getInstance().onSendInfoStart();
    }

    @Override
    public void onSendInfoSuccess() {
        SendManager.getInstance().onSendInfoSuccess();
    }

    @Override
    public void onSendInfoFailed(AmiError.TransportError transportError) {
        // The info-phase error carries no package or item.
        SendManager.getInstance().onSendInfoFailed(transportError);
    }

    @Override
    public void onSendDataBegin() {
        SendManager.getInstance().onSendDataBegin();
    }

    @Override
    public void onSendDataTypeBegin(TransportPackage pkg) {
        SendManager.getInstance().onSendDataTypeBegin(pkg);
    }


    @Override
    public void onSendItemBegin(TransportItem item) {
        SendManager.getInstance().onSendItemBegin(item);
    }

    @Override
    public void onSendItemSuccess(TransportItem item) {
        SendManager.getInstance().onSendItemSuccess(item);
    }

    @Override
    public void onSendDataTypeSuccess(TransportPackage pkg) {
        SendManager.getInstance().onSendDataTypeSuccess(pkg);
    }

    @Override
    public void onSendDataSuccess() {
        SendManager.getInstance().onSendDataSuccess();
    }

    @Override
    public void onSendItemFailed(TransportItem item, AmiError.TransportError transportError) {
        SendManager.getInstance().onSendItemFailed(item, transportError);
    }

    @Override
    public void onSendDataTypeFailed(TransportPackage pct, AmiError.TransportError transportError) {
        // Type-level failures carry the TransportPackage together with the error.
        SendManager.getInstance().onSendDataTypeFailed(pct, transportError);
    }

    @Override
    public void onSendDataFailed(AmiError.TransportError transportError) {
        // Overall send failure carries only the error.
        SendManager.getInstance().onSendDataFailed(transportError);
    }

    @Override
    public void onSendItemProgress(TransportItem item, long allSent) {
        // The amount sent so far arrives as a long and is passed to SendManager unchanged.
        SendManager.getInstance().onSendItemProgress(item, allSent);
    }
}
