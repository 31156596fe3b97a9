/*
 * Reads the four-object transfer-info layout written by TransInfoV3RequestHandler and rebuilds the
 * list of received packages. The receive listener is told the read is starting, and four objects
 * are read from the socket. Each id in the id list then selects a data type and two JSON strings,
 * from which a package and its items are restored. The list is stored in the receive model. The
 * listener then gets success, or failure if receiving was stopped.
 */
package com.obtatec.dataghost.sdk.protocol.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.AmiReceiver;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.mgr.AmiModelManager;
import com.obtatec.dataghost.sdk.protocol.CommonResponseHandler;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransInfoV3ResponseHandler extends CommonResponseHandler<Object> {

    @Override
    public String getProtocolType() {
        return "REQUEST_TRANS_INFO";
    }

    @Override
    public void onBeforeResponseRead() throws Exception {
        AmiListenerRegister.getInstance().getReceiveListener().onReceiveInfoTotalBegin();
    }

    @Override
    public List<Object> executeResponseRead(final InputStream isSocket) throws Exception {
        // Reads exactly four objects, whose positions below match the sender's write order.
        return AmiFileUtil.readObjects(isSocket, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAfterResponseRead(final List<Object> objList) throws Exception {
        // The id list drives the loop, so packages come back in the sender's order, and the maps
        // are read only for ids the list contains.
        List<Integer> idList = (List<Integer>) objList.get(0);
        Map<Integer, DataType> dataTypeList = (Map<Integer, DataType>) objList.get(1);
        Map<Integer, String> packageJsonStrMap = (Map<Integer, String>) objList.get(2);
        Map<Integer, String> itemJsonStrMap = (Map<Integer, String>) objList.get(3);

        List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();
        for( Integer id : idList ) {
            DataType dataType = dataTypeList.get(id);
            // The data type for this id picks the classes used to parse both the package JSON and
            // the item JSON.
            TransportPackage transportPackage = (TransportPackage) CommonUtil.getEntity(
                    packageJsonStrMap.get(id), getPackageClass(dataType));
            transportPackages.add(transportPackage);

            List<TransportItem> transportItems = (List<TransportItem>) CommonUtil.getEntityList(
                    itemJsonStrMap.get(id), getItemClass(dataType));
            // Items arrive apart from the package and are attached here.
            transportPackage.setTransportItemList(transportItems);
        }

        // Stored before the stop check, so the packages stay in the receive model even when
        // failure is reported.
        AmiModelManager.getAmiReceiveModel().setTransportPackages(transportPackages);

        if (!AmiReceiver.getInstance().isReceiveStoped()) {
            AmiListenerRegister.getInstance().getReceiveListener().onReceiveInfoTotalSuccess();
        } else {
            AmiListenerRegister.getInstance().getReceiveListener()
                    .onReceiveInfoTotalFailed(AmiModelManager.getAmiSendModel().getTransportError());
        }
    }

}
