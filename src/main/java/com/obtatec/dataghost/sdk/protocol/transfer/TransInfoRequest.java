/*
 * Receiving side of REQUEST_TRANS_INFO in the four-object layout written by TransInfoHandlerV3.
 * beforeRead signals the transport observer and readList reads exactly four objects. afterRead
 * rebuilds the packages in key order and stores them in the receive manager, where
 * TransDataRequestV1 later walks them. It then reports success or failure to the observer,
 * depending on whether ReceiveController still says receiving.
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

public class TransInfoRequest extends CommonModeProtocol<Object> {

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void beforeRead() throws Exception {
        ClientController.getInstance().getTransportObserver().onReceiveInfoBegin();
    }

    @Override
    public List<Object> readList(InputStream in) throws Exception {
        // Reads exactly four objects; a sender that writes a different count or order would not
        // match the casts in afterRead.
        return TransferHelper.readObjects(in, 4);
    }

    @Override
    public void afterRead(List<Object> result) throws Exception {
        @SuppressWarnings("unchecked")
        List<Integer> keys = (List<Integer>) result.get(0);
        @SuppressWarnings("unchecked")
        Map<Integer, DataType> dataTypes = (Map<Integer, DataType>) result.get(1);
        @SuppressWarnings("unchecked")
        Map<Integer, String> transportDataValues = (Map<Integer, String>) result.get(2);
        @SuppressWarnings("unchecked")
        Map<Integer, String> transportItemsValues = (Map<Integer, String>) result.get(3);

        List<TransportPackage> transportDatas = new ArrayList<TransportPackage>();
        // Keys are walked in list order, so the rebuilt list follows the sender's numbering. Each
        // key's data type selects the package class and the item type reference.
        for (Integer key : keys) {
            DataType dataType = dataTypes.get(key);
            TransportPackage transportData = (TransportPackage) CommonUtil.fromJson(
                    transportDataValues.get(key), getTransportClass(dataType));
            transportDatas.add(transportData);
            // The raw List cast lets the list parsed through the chosen type reference be set on
            // the package.
            transportData.setTransportItemList((List) CommonUtil.fromJsonToList(
                    transportItemsValues.get(key), getTypeReference(dataType)));
        }

        // The packages are stored before the outcome is reported, so they are in place whether or
        // not receiving is still active.
        ConnectionStateManager.getReceiveManager().setReceivePackages(transportDatas);
        if (ReceiveController.getInstance().isReceiving()) {
            ClientController.getInstance().getTransportObserver().onReceiveInfoSuccess();
        } else {
            // The error passed on is read from ConnectionStateManager's send state.
            ClientController.getInstance().getTransportObserver()
                    .onReceiveInfoFailed(ConnectionStateManager.getSendState().getSendError());
        }
    }
}
