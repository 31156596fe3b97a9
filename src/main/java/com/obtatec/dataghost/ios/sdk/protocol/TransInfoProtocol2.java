/*
 * Sends the transfer manifest under REQUEST_TRANS_INFO. It first tells the transport listener that
 * sending info has started. Each TransportPackage becomes a TransportPackage2 keyed by its data
 * type name, with its items converted to IosFileTransportItem. The whole list is written as JSON
 * in one sized string, and the original packages are stored in ConnectionStateManager. Afterwards
 * it reports success or failure depending on whether SendController is still sending.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.obtatec.dataghost.data.transport.SystemDataTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.TransportPackage2;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TransInfoProtocol2 extends CommonProtocolHandler<String> {

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }

    @Override
    public void onSendStart() throws Exception {
        ClientController.getInstance().getTransportListener().onSendInfoStart();
    }

    @Override
    public List<String> encode(OutputStream os, Object... args) throws Exception {
        // args[0] must be a List of TransportPackage. The cast is unchecked, so a wrong element
        // type only fails inside the loop.
        List<TransportPackage> transportPackages = (List<TransportPackage>) args[0];
        List<TransportPackage2> packages = new ArrayList<TransportPackage2>();
        for (TransportPackage tp : transportPackages) {
            TransportPackage2 package2 = new TransportPackage2(tp.getDataType().toString());
            List<TransportItem> transportItemList = tp.getTransportItemList();
            List<IosFileTransportItem> result = new ArrayList<IosFileTransportItem>();
            for (TransportItem item : transportItemList) {
                // The package's data type picks the cast for every item in it. For example, a
                // package whose type reports isSystemData true but holds a FileTransportItem
                // throws ClassCastException here.
                if (tp.getDataType().isSystemData()) {
                    result.add(new IosFileTransportItem((SystemDataTransportItem) item));
                } else {
                    result.add(new IosFileTransportItem((FileTransportItem) item));
                }

            }
            package2.setTransportItemList(result);
            packages.add(package2);
        }

        String json = CommonUtil.toJson(packages);
        // The unconverted packages are recorded after the JSON is built but before the write. A
        // write that throws therefore still leaves them stored.
        ConnectionStateManager.getInstance().setTransportPackages(transportPackages);
        return TransferHelper.writeSizedStrings(os, json);
    }

    @Override
    public void onSendEnd(List<String> result) throws Exception {
        // The result list is not inspected. The outcome depends only on whether SendController
        // still reports sending. On failure, the error comes from ConnectionStateManager's send
        // state.
        if (SendController.getInstance().isSending()) {
            ClientController.getInstance().getTransportListener().onSendInfoSuccess();
        } else {
            ClientController.getInstance().getTransportListener().onSendInfoFailed(ConnectionStateManager.getSendState().getSendError());
        }
    }

    public static final String PROTOCOL_NAME = "REQUEST_TRANS_INFO";

}
