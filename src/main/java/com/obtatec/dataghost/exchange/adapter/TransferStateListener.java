package com.obtatec.dataghost.exchange.adapter;

import com.obtatec.dataghost.exchange.mgr.ReceiveFlowController;
import com.obtatec.dataghost.sdk.listener.ReceiveProgressListener;
import com.obtatec.dataghost.sdk.env.AmiError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

/**
 * Relays every SDK receive progress event to ReceiveFlowController unchanged.
 */
final class TransferStateListener implements ReceiveProgressListener {
    final TransferCallbackImpl owner;

    TransferStateListener(TransferCallbackImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveInfoBegin() {
        ReceiveFlowController.getInstance().onReceiveInfoBegin();
    }

    @Override
    public void onReceiveInfoSuccess() {
        ReceiveFlowController.getInstance().onReceiveInfoSuccess();
    }

    @Override
    public void onReceiveInfoFailed(AmiError.TransportError error) {
        ReceiveFlowController.getInstance().onReceiveInfoFailed(error);
    }


    @Override
    public void onReceiveDataBegin() {
        ReceiveFlowController.getInstance().onReceiveDataBegin();
    }


    @Override
    public void onReceiveDataType(TransportPackage pct) {
        ReceiveFlowController.getInstance().onReceiveDataType(pct);
    }

    @Override
    public void onReceiveDataItemBegin(TransportItem item) {
        ReceiveFlowController.getInstance().onReceiveDataItemBegin(item);
    }

    @Override
    public void onReceiveDataItemSuccess(TransportItem item) {
        ReceiveFlowController.getInstance().onReceiveDataItemSuccess(item);
    }

    @Override
    public void onReceiveDataTypeSuccess(TransportPackage pct) {
        ReceiveFlowController.getInstance().onReceiveDataTypeSuccess(pct);
    }


    @Override
    public void onReceiveSuccess() {
        ReceiveFlowController.getInstance().onReceiveSuccess();
    }

    @Override
    public void onReceiveDataItemFailed(TransportItem item, AmiError.TransportError error) {
        ReceiveFlowController.getInstance().onReceiveDataItemFailed(item, error);
    }

    @Override
    public void onReceiveDataTypeFailed(TransportPackage pct, AmiError.TransportError error) {
        ReceiveFlowController.getInstance().onReceiveDataTypeFailed(pct, error);
    }

    @Override
    public void onReceiveDataTotalFailed(AmiError.TransportError error) {
        ReceiveFlowController.getInstance().onReceiveDataTotalFailed(error);
    }


    @Override
    public void onDataItemReceived(TransportItem item, long weightReceived) {
        // weightReceived is passed on as given by the SDK.
        ReceiveFlowController.getInstance().onDataItemReceived(item, weightReceived);
    }

}
