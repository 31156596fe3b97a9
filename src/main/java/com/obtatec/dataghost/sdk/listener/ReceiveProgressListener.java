/*
 * Receive callbacks come at three levels: the whole receive, each TransportPackage, and each
 * TransportItem within a package. Each level has begin, success and failure events, and every
 * failure carries a TransportError. Item progress is reported with a long weightReceived value.
 */
package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

/**
 * Progress of one receive: the package info (TRANS_INFO), then the data of each package and item.
 */
public interface ReceiveProgressListener {

    void onReceiveInfoBegin();

    void onReceiveInfoSuccess();

    void onReceiveInfoFailed(TransportError error);

    void onReceiveDataBegin();

    void onReceiveDataType(TransportPackage pkg);

    void onReceiveDataItemBegin(TransportItem item);

    void onReceiveDataItemSuccess(TransportItem item);

    void onReceiveDataTypeSuccess(TransportPackage pkg);

    void onReceiveSuccess();

    void onReceiveDataItemFailed(TransportItem item, TransportError error);

    void onReceiveDataTypeFailed(TransportPackage pkg, TransportError error);

    void onReceiveDataTotalFailed(TransportError error);

    void onDataItemReceived(TransportItem item, long weightReceived);
}
