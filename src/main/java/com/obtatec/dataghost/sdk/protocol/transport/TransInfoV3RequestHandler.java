/*
 * Sends the transfer-info request that describes every outgoing package, in the four-object layout
 * that TransInfoV3ResponseHandler reads. The send listener hears the begin callback first. Each
 * package gets a running index, and its data type, package JSON and item-list JSON are stored
 * under that index. The packages are kept in the send model and the four objects are written.
 * Success or failure is then reported, depending on whether sending was stopped.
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

public class TransInfoV3RequestHandler extends CommonRequestHandler<Object> {

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void onBeforeRequestWrite() throws Exception {
        AmiListenerRegister.getInstance().getSendListener().onSendInfoTotalBegin();
    }

    @Override
    public List<Object> executeRequestWrite(final OutputStream osSocket, final Object... args)
            throws Exception {
        // args[0] must be the list of packages; nothing else in args is read.
        List<TransportPackage> transportPackages = (List<TransportPackage>) args[0];

        // Indexes, not data types, are the map keys, so two packages of the same type stay apart.
        // For packages A and B the ids are [0, 1], and each map holds keys 0 and 1.
        List<Integer> idList = new ArrayList<Integer>();
        Map<Integer, DataType> dataTypeList = new HashMap<Integer, DataType>();
        Map<Integer, String> packageJsonStrMap = new HashMap<Integer, String>();
        Map<Integer, String> itemJsonStrMap = new HashMap<Integer, String>();
        int i = 0;
        for( TransportPackage transportPackage : transportPackages ) {
            idList.add(i);
            dataTypeList.put(i, transportPackage.getDataType());

            String packageJsonStr = CommonUtil.serialize(transportPackage);
            packageJsonStrMap.put(i, packageJsonStr);

            // The item list is serialized on its own, and the reader reattaches it to the package.
            String itemListJsonStr = CommonUtil
                    .serialize(transportPackage.getTransportItemList());
            itemJsonStrMap.put(i, itemListJsonStr);
            i++;
        }

        // The packages are saved to the send model before the socket write, so they are recorded
        // even if the write throws.
        AmiModelManager.getAmiSendModel().setTransportPackages(transportPackages);
        // The write order must match the reader's positions: ids, types, package JSON, item JSON.
        return AmiFileUtil.writeObjects(osSocket, idList, dataTypeList, packageJsonStrMap,
                itemJsonStrMap);
    }

    @Override
    public void onAfterRequestWrite(final List<Object> objList) throws Exception {
        if (!AmiSender.getInstance().isSendStoped()) {
            AmiListenerRegister.getInstance().getSendListener().onSendInfoTotalSuccess();
        } else {
            AmiListenerRegister.getInstance().getSendListener()
                    .onSendInfoTotalFailed(AmiModelManager.getAmiSendModel().getTransportError());
        }
    }

}
