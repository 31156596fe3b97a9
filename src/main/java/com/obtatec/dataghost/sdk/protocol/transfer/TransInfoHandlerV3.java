/*
 * Sending side of REQUEST_TRANS_INFO, keyed by position instead of data type, so packages of the
 * same type each keep their own entry. encode numbers the packages 0, 1, 2, and so on in list
 * order. It stores the list in the send manager and then writes four objects: the key list, a
 * key-to-DataType map, and key-to-JSON maps for each package and its item list. onSendEnd reports
 * success, or the send state's error, depending on whether SendController still says sending.
 */
package com.obtatec.dataghost.sdk.protocol.transfer;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.SendController;
import com.obtatec.dataghost.sdk.listener.ClientController;
import com.obtatec.dataghost.sdk.listener.SendProgressListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.protocol.CommonProtocolHandler;
import com.obtatec.dataghost.sdk.transfer.TransferHelper;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: TransInfoHandlerV3.java
 * @Package com.obtatec.dataghost.sdk.protocol.transfer
 * @Description: 告诉新手机接下来要传输数据项的元数据信息，按序号而不是数据类型编排
 */
public class TransInfoHandlerV3 extends CommonProtocolHandler<Object> {

    @Override
    public String getProtocolName() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void onSendStart() throws Exception {
        SendProgressListener listener = ClientController.getInstance().getTransportListener();
        listener.onSendInfoStart();
    }

    @Override
    public List<Object> encode(OutputStream out, Object... args) throws Exception {
        @SuppressWarnings("unchecked")
        List<TransportPackage> transportDatas = (List<TransportPackage>) args[0];

        List<Integer> keys = new ArrayList<Integer>();
        Map<Integer, DataType> dataTypes = new HashMap<Integer, DataType>();
        Map<Integer, String> transportDataValues = new HashMap<Integer, String>();
        Map<Integer, String> transportItemsValues = new HashMap<Integer, String>();

        // Example: two packages of one type and one of another give keys [0, 1, 2] and three
        // entries in each map. A layout keyed by type would keep only two entries per map.
        int count = 0;
        for (TransportPackage transportData : transportDatas) {
            keys.add(count);
            // The data type travels apart from the JSON. TransInfoRequest uses it to pick the
            // concrete package class and the item type reference before parsing.
            dataTypes.put(count, transportData.getDataType());
            String transportDataJsonStr = CommonUtil.toJson(transportData);
            transportDataValues.put(count, transportDataJsonStr);
            String transportItemsJsonStr = CommonUtil.toJson(transportData.getTransportItemList());
            transportItemsValues.put(count, transportItemsJsonStr);
            count++;
        }
        // Stored before writing, so the send manager holds the list even if the write fails.
        ConnectionStateManager.getSendManager().setSendPackages(transportDatas);
        // The order and count of objects must match TransInfoRequest, which reads exactly four
        // objects and casts them as keys, types, package JSON and item JSON.
        return TransferHelper.writeObjects(out, keys, dataTypes, transportDataValues,
                transportItemsValues);
    }

    @Override
    public void onSendEnd(List<Object> result) throws Exception {
        // Success is reported only if sending was not stopped during encode; otherwise the send
        // state's error is passed on.
        if (SendController.getInstance().isSending()) {
            ClientController.getInstance().getTransportListener().onSendInfoSuccess();
        } else {
            ClientController.getInstance().getTransportListener()
                    .onSendInfoFailed(ConnectionStateManager.getSendState().getSendError());
        }
    }
}
