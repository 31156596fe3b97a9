/*
 * Reads the transfer plan as three objects, a list of data types, a map from each type to its
 * package JSON and a map from each type to its item-list JSON, and rebuilds one TransportPackage
 * per type with its items. The list is stored in ConnectionStateManager, where ReceiveAckProtocol
 * later takes the packages it receives. beforeRead signals the start; afterRead reports success
 * only if ReceiveController is still receiving, otherwise failure with the receive state's error.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.ReceiveController;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CommonModeProtocol;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接收数据信息协议
 */
public class TransportInfoProtocol extends CommonModeProtocol<Object> {

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void beforeRead() throws Exception {
        ClientController.getInstance().getReceiveListener().onReceiveInfoBegin();
    }

    @Override
    public List<Object> readList(InputStream is) throws Exception {
        // Reads exactly three objects, in the order afterRead expects: the type list, the package
        // map, then the item map.
        return TransferHelper.readObjects(is, 3);
    }

    @Override
    public void afterRead(List<Object> results) throws Exception {
        List<DataType> dataTypes = (List<DataType>) results.get(0);
        Map<DataType, String> packageMap = (Map<DataType, String>) results.get(1);
        Map<DataType, String> itemMap = (Map<DataType, String>) results.get(2);
        List<TransportPackage> transportPackages = new ArrayList<>();
        for (DataType dataType : dataTypes) {
            // The concrete package class depends on the data type, and packages keep the order of
            // the type list.
            TransportPackage pkg = (TransportPackage) CommonUtil.fromJson(packageMap.get(dataType), getTransportClass(dataType));
            transportPackages.add(pkg);
            pkg.setTransportItemList((List) CommonUtil.fromJsonToList(itemMap.get(dataType), getTypeReference(dataType)));
        }
        // The packages are stored before the receiving check, so they stay set even when failure
        // is reported.
        ConnectionStateManager.getInstance().setTransportPackages(transportPackages);
        if (ReceiveController.getInstance().isReceiving()) {
            ClientController.getInstance().getReceiveListener().onReceiveInfoSuccess();
        } else {
            // The error passed on comes from the shared receive state, not from anything read in
            // this protocol.
            ClientController.getInstance().getReceiveListener().onReceiveInfoFailed(ConnectionStateManager.getReceiveState().getReceiveError());
        }
    }

}
