/*
 * Send callbacks come at three levels: the whole send, each TransportPackage, and each
 * TransportItem within a package. Each level has begin, success and failure events, and every
 * failure carries a TransportError. Item progress is reported with a long allSent value.
 */
package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

/**
 * Progress of one send: the package info (TRANS_INFO), then the data of each package and item.
 */
public interface SendProgressListener {

    void onSendInfoStart();

    void onSendInfoSuccess();

    void onSendInfoFailed(TransportError error);

    void onSendDataBegin();

    void onSendDataTypeBegin(TransportPackage pkg);

    void onSendItemBegin(TransportItem item);

    void onSendItemSuccess(TransportItem item);

    void onSendDataTypeSuccess(TransportPackage pkg);

    void onSendDataSuccess();

    void onSendItemFailed(TransportItem item, TransportError error);

    void onSendDataTypeFailed(TransportPackage pkg, TransportError error);

    void onSendDataFailed(TransportError error);

    void onSendItemProgress(TransportItem item, long allSent);
}
