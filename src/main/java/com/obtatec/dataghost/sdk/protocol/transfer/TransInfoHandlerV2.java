/*
 * Sending side of REQUEST_TRANS_INFO, keyed by data type. onSendStart tells the transport listener
 * that info sending has begun. encode turns each package and its item list into JSON, stores the
 * list in the send manager, and writes the key list and two maps through
 * TransferHelper.writeObjects. onSendEnd reports success only if SendController still says
 * sending; otherwise it reports the send state's error.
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
 * @Title: TransInfoHandlerV2.java
 * @Package com.obtatec.dataghost.sdk.protocol.transfer
 * @Description: 告诉新手机接下来要传输数据项的元数据信息
 */
public class TransInfoHandlerV2 extends CommonProtocolHandler<Object> {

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
        List<DataType> keys = new ArrayList<DataType>();
        // The maps are keyed by DataType. Two packages of the same type would put that type into
        // keys twice, while each map keeps only the later package's JSON.
        Map<DataType, String> transportDataValues = new HashMap<DataType, String>();
        Map<DataType, String> transportItemsValues = new HashMap<DataType, String>();
        for (TransportPackage transportData : transportDatas) {
            keys.add(transportData.getDataType());
            // The package and its item list are serialized separately, so the item list's element
            // type can be restored on its own when read back.
            String transportDataJsonStr = CommonUtil.toJson(transportData);
            transportDataValues.put(transportData.getDataType(), transportDataJsonStr);
            String transportItemsJsonStr = CommonUtil.toJson(transportData.getTransportItemList());
            transportItemsValues.put(transportData.getDataType(), transportItemsJsonStr);
        }
        // The list is stored in the send manager before anything is written, so it is stored even
        // if the write throws.
        ConnectionStateManager.getSendManager().setSendPackages(transportDatas);
        // Three objects are written, in this order: the key list, the package JSON map and the
        // item JSON map. Whatever writeObjects returns is passed back.
        return TransferHelper.writeObjects(out, keys, transportDataValues, transportItemsValues);

    }

    @Override
    public void onSendEnd(List<Object> result) throws Exception {
        // Sending may have been stopped while encoding. In that case the failure carries the error
        // held by ConnectionStateManager's send state.
        if (SendController.getInstance().isSending()) {
            ClientController.getInstance().getTransportListener().onSendInfoSuccess();
        } else {
            ClientController.getInstance().getTransportListener()
                    .onSendInfoFailed(ConnectionStateManager.getSendState().getSendError());
        }
    }
}
