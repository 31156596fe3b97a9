/*
 * Sends the transfer info ahead of the data. For the packages in effectParams[0], it writes three
 * objects in one writeObjects call: the list of data types in package order, a map from data type
 * to package JSON, and a map from data type to item-list JSON. The packages are also stored in the
 * send model. Listener callbacks surround the write: a begin callback before it, and after it a
 * success callback, or a failed callback with the send model's error if the sender has been
 * stopped.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.AmiSender;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CommonRequestHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于传输信息的控制传输命令交互。 v2格式，使用json传输：
 * 通过输出流发送数据类型List，DataType->数据包json，DataType->数据项列表json
 */
public class TransInfoV2RequestHandler extends CommonRequestHandler<Object> {

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void onBeforeRequestWrite() throws Exception {
        AmiListenerRegister.getInstance().getSendListener().onSendInfoTotalBegin();
    }

    @Override
    public List<Object> executeRequestWrite(OutputStream outputStream, Object... effectParams) throws Exception {
        @SuppressWarnings("unchecked")
        List<TransportPackage> transportPackages = (List<TransportPackage>)effectParams[0];
        List<DataType> dataTypes = new ArrayList<DataType>();
        // Both maps are keyed by DataType. If two packages share a type, dataTypes lists that type
        // twice while each map keeps only the second package's JSON.
        Map<DataType, String> packageJsonMap = new HashMap<DataType, String>(); 
        Map<DataType, String> itemJsonMap = new HashMap<DataType, String>(); 
        for (TransportPackage transportPackage : transportPackages) {
            dataTypes.add(transportPackage.getDataType());
            String packageJson = CommonUtil.serialize(transportPackage);
            packageJsonMap.put(transportPackage.getDataType(), packageJson);
            String itemListJson = CommonUtil.serialize(transportPackage.getTransportItemList());
            itemJsonMap.put(transportPackage.getDataType(), itemListJson);
        }
        // The packages are stored before the write, so the send model holds them even if writing
        // throws.
        AmiModelManager.getAmiSendModel().setTransportPackages(transportPackages);
        // The result of writeObjects is passed through as this request's returned entity list.
        return AmiFileUtil.writeObjects(outputStream, dataTypes, packageJsonMap, itemJsonMap);
    }
    
    @Override
    public void onAfterRequestWrite(List<Object> returnEntityList) throws Exception {
        // The stop flag alone picks the callback here; on failure the error comes from the send
        // model, not from this write.
        if (!AmiSender.getInstance().isSendStoped()) {
            AmiListenerRegister.getInstance().getSendListener()
                    .onSendInfoTotalSuccess();
        } else {
            AmiListenerRegister.getInstance().getSendListener()
                    .onSendInfoTotalFailed(
                            AmiModelManager.getAmiSendModel()
                                    .getTransportError());
        }
    }

}
