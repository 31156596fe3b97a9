/*
 * Starts a data transfer to the connected remote host, choosing by the protocol version of
 * "REQUEST_TRANS_DATA" between a version-1 path run in this class and a path in TransportManager.
 * The version-1 path runs on a SessionThread. It resets SendManager and TransportBuilder, then
 * loads each selected data type, packaging the non-system types. Each type's list becomes a
 * TransportPackage, and items whose ID is already in TransportDataManager's existed-info map are
 * flagged. The packages go to RecordManager, then are sent, and the selected item data is cleared.
 * A separate filter path registers a listener, loads without packaging, and sends the non-system,
 * non-ringtone types for filtering.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DaoFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.model.ISelectedData;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.exchange.mgr.RecordManager;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.mgr.TransportBuilder;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.exchange.util.DataTypeUtil;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.sdk.callback.AmiListenerRegister;
import com.obtatec.dataghost.sdk.callback.IAmiFilterListener;
import com.obtatec.dataghost.sdk.protocol.ProtocolExecutor;
import com.obtatec.dataghost.sdk.protocol.ProtocolType;
import com.obtatec.dataghost.sdk.retry.RetryManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;
import com.obtatec.dataghost.util.PerformanceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransportTask {

    public void startTransport() {
        // Retry state is initialized before either path runs; a version of 1 uses
        // startTransportV1, and any other value delegates to TransportManager.
        RetryManager.getInstance().init();
        if (ProtocolType.getProtocolVersion("REQUEST_TRANS_DATA") == 1) {
            startTransportV1();
        } else {
            new TransportManager().startTransportV2();
        }
    }

    private void startTransportV1() {
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The send manager is initialized and prepared, and TransportBuilder reset, before
                // building, because buildTransportPackages adds packages to TransportBuilder and
                // then builds from its state.
                SendManager.getInstance().initSend();
                SendManager.getInstance().prepareSend();

                TransportBuilder.init();
                // Passing true packages non-system data through dao.loadAndPackage and creates
                // items without an explicit size.
                Map<DataType, List<SendDataInfo>> sendDataInfoMap = getSendDataInfos(true);
                List<TransportPackage> transportPackageList = buildTransportPackages(
                        sendDataInfoMap, TransportDataManager.getInstance()
                                .getExsitedInfoMap(), true);

                // RecordManager receives the same package list that is sent next, before
                // SendManager.sendPackages is called.
                RecordManager.getInstance().initRecords(transportPackageList);
                LogUtil.d("数据准备完毕，开始发送...");
                SendManager.getInstance().sendPackages(
                        ModelManager.getHostConnectModel().getRemoteUserInfo(),
                        transportPackageList);
                // Selected item data is cleared only after the call to sendPackages returns.
                ItemsDataModel.getInstance().clearItemsDatas();
            }
        };

        // Preparation and sending run on a SessionThread, so startTransport returns without
        // waiting for them.
        new SessionThread(runnable).start();
    }

    public void startFilterForTrans(IAmiFilterListener amiFilterListener) {
        // The listener is registered before the thread starts, so it is already set when the
        // filter info goes out.
        AmiListenerRegister.getInstance().setFilterListener(amiFilterListener);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<DataType, List<SendDataInfo>> sendDataInfoMap = getSendDataInfos(false);
                // Only non-system types other than the two ringtone types are sent for filtering.
                Map<DataType, List<SendDataInfo>> needFilterDataInfoMap = getNeedFilterDataInfo(sendDataInfoMap);
                ProtocolExecutor.sendFilterInfo(
                        ModelManager.getHostConnectModel().getRemoteUserInfo(),
                        needFilterDataInfoMap);
            }
        };
        new SessionThread(runnable).start();
    }

    /**
     * Sends package information rather than the data itself on the calling thread. Data is loaded
     * unpackaged, so each item carries its size. The list goes out through
     * ProtocolExecutor.sendInfoV3 instead of SendManager.
     */
    private void startTransInfo() {
        PerformanceLog.logBegin("传输数据信息");
        Map<DataType, List<SendDataInfo>> sendDataInfoMap = getSendDataInfos(false);
        List<TransportPackage> transportPackageList = buildTransportPackages(
                sendDataInfoMap, TransportDataManager.getInstance()
                        .getExsitedInfoMap(), false);
        RecordManager.getInstance().initRecords(transportPackageList);
        ProtocolExecutor.sendInfoV3(
                ModelManager.getHostConnectModel().getRemoteUserInfo(),
                transportPackageList);
        PerformanceLog.logEnd();
    }

    private Map<DataType, List<SendDataInfo>> getSendDataInfos(boolean isNeedPackage) {

        ISelectedData selector = DaoFactory.getSelectedData();

        List<DataType> selectedTypes = selector.getEffectiveSelectedDataType();
        // Types are reordered in place before loading, which sets the order in which DAOs are
        // called; the result is still collected into a HashMap.
        DataTypeUtil.reorderDataTypes(selectedTypes);

        Map<DataType, List<SendDataInfo>> sendDataInfoMap = getSendDataInfos(selectedTypes,
                selector, isNeedPackage);

        return sendDataInfoMap;
    }

    private List<TransportPackage> buildTransportPackages(Map<DataType, List<SendDataInfo>> sendInfoMap,
                                                          Map<DataType, List<SendDataInfo>> existedSendInfoMap, boolean isPackaged) {
        // One package is built per type, paired with that type's existed list, or null when the
        // existed map is null or lacks the type. Types with an empty list yield null and add no
        // package.
        for (Map.Entry<DataType, List<SendDataInfo>> entry : sendInfoMap.entrySet()) {
            TransportPackage transportPackage = buildTransportPackages(
                    sendInfoMap.get(entry.getKey()),
                    existedSendInfoMap != null && existedSendInfoMap.containsKey(entry.getKey()) ?
                            existedSendInfoMap.get(entry.getKey()) : null, entry.getKey(), isPackaged);
            if (transportPackage != null) {
                TransportBuilder.addTransportPackage(transportPackage);
            }
        }
        // build receives every type in the map, including types whose list produced no package.
        List<TransportPackage> transportPackageList = TransportBuilder.build(new ArrayList<DataType>(sendInfoMap.keySet()));
        return transportPackageList;
    }

    private TransportPackage buildTransportPackages(List<SendDataInfo> sendInfos, List<SendDataInfo> existedSendInfos,
                                                    DataType type, boolean isPackaged) {
        TransportPackage transportPackage;
        // An empty list gives no package. A system type gets a SystemDataTransportPackage limited
        // to 300 items per package, and any other type gets a plain TransportPackage.
        if (CommonUtil.isEmpty(sendInfos)) {
            transportPackage = null;
        } else {
            LogUtil.i("开始准备" + type + "类型数据");
            if (type.isSystemData()) {
                transportPackage = new SystemDataTransportPackage(type);
                ((SystemDataTransportPackage) transportPackage).setNumberInPackage(300);
            } else {
                transportPackage = new TransportPackage(type);
            }

            // IDs of already-present items are gathered so each new item can be matched with
            // List.contains, which compares by equals with one linear scan per item.
            List<Object> existedInfoIDList = new ArrayList<Object>();

            if (existedSendInfos != null && !existedSendInfos.isEmpty()) {
                for (SendDataInfo dataInfo : existedSendInfos) {
                    existedInfoIDList.add(dataInfo.getID());
                }
            }


            for (SendDataInfo sendDataInfo : sendInfos) {
                FileTransportItem transportItem;
                if (type.isSystemData()) {
                    // Packaged items are created without a size. Unpackaged items carry size plus
                    // otherSize; for example, 1000 plus 24 gives 1024.
                    if (isPackaged) {
                        transportItem = new SystemDataTransportItem(sendDataInfo.getPath(),
                                type);
                    } else {
                        transportItem = new SystemDataTransportItem(sendDataInfo.getPath(),
                                type, sendDataInfo.getSize() + sendDataInfo.getOtherSize());
                    }
                    // The ID is cast to String, so a non-String ID throws ClassCastException here.
                    transportItem.setID((String) sendDataInfo.getID());
                    setCount(type, transportItem);
                } else {
                    if (isPackaged) {
                        transportItem = new FileTransportItem(sendDataInfo.getPath(),
                                type);
                    } else {
                        transportItem = new FileTransportItem(sendDataInfo.getPath(),
                                type, sendDataInfo.getSize() + sendDataInfo.getOtherSize());
                    }
                    transportItem.setID((String) sendDataInfo.getID());
                }
                // Items that already exist stay in the package but are marked existed, with a real
                // transport size of 1.
                if (existedInfoIDList.contains(sendDataInfo.getID())) {
                    transportItem.setExisted(true);
                    transportItem.setRealTransportSize(1L);
                }
                transportPackage.addTransportItem(transportItem);
            }
        }
        return transportPackage;
    }

    private Map<DataType, List<SendDataInfo>> getSendDataInfos(List<DataType> selectedTypes,
                                                               ISelectedData selector, boolean isNeedPackage) {
        Map<DataType, List<SendDataInfo>> sendDataInfoMap = new HashMap<DataType, List<SendDataInfo>>();

        // Every selected type gets an entry, even when its list is empty, and whatever list the
        // loader returns is stored as is.
        for (DataType type : selectedTypes) {
            List<SendDataInfo> sendDataList;
            if (isNeedPackage) {
                sendDataList = loadAndPackageDataByDataType(selector, type);
            } else {
                sendDataList = loadDataByDataType(selector, type);
            }
            sendDataInfoMap.put(type, sendDataList);
        }
        return sendDataInfoMap;
    }

    private List<SendDataInfo> loadAndPackageDataByDataType(ISelectedData selector, DataType type) {
        List<SendDataInfo> sendDataList = new ArrayList<SendDataInfo>();
        // System types take every file from the system-data DAO under a null condition. Other
        // types hand the selected infos to their DAO for loading and packaging.
        if (type.isSystemData()) {
            sendDataList = DaoFactory.getSystemDataDao(type).getFiles(null);
        } else {
            final List<IDataInfo> infoList = selector.getSelectedDataInfo(type);

            IDao dao = DaoFactory.getDao(type);
            // A DAO exception is logged and the empty list is returned, so that type ends up with
            // no package.
            try {
                sendDataList = dao.loadAndPackage(infoList);
            } catch (Exception e) {
                LogUtil.e("准备数据时出错！！！");
                LogUtil.e(e);
            }
        }
        return sendDataList;
    }

    private List<SendDataInfo> loadDataByDataType(ISelectedData selector, DataType type) {
        List<SendDataInfo> sendDataList = new ArrayList<SendDataInfo>();
        // This mirrors loadAndPackageDataByDataType but calls getFileInfos and load, so nothing is
        // packaged.
        if (type.isSystemData()) {
            sendDataList = DaoFactory.getSystemDataDao(type).getFileInfos(null);
        } else {
            final List<IDataInfo> infoList = selector.getSelectedDataInfo(type);

            IDao dao = DaoFactory.getDao(type);
            try {
                sendDataList = dao.load(infoList);
            } catch (Exception e) {
                LogUtil.e("准备数据时出错！！！");
                LogUtil.e(e);
            }
        }
        return sendDataList;
    }

    private Map<DataType, List<SendDataInfo>> getNeedFilterDataInfo(Map<DataType, List<SendDataInfo>> sendInfoMap) {
        Map<DataType, List<SendDataInfo>> needFilterDataInfoMap = new HashMap<DataType, List<SendDataInfo>>();
        for (Map.Entry<DataType, List<SendDataInfo>> entry : sendInfoMap.entrySet()) {
            if (!entry.getKey().isSystemData() && !DataType.SMS_RINGTONE.equals(entry.getKey())
                    && !DataType.CALLS_RINGTONE.equals(entry.getKey())) {
                // The same list objects are put into the new map; they are not copied.
                needFilterDataInfoMap.put(entry.getKey(), entry.getValue());
            }
        }
        return needFilterDataInfoMap;
    }

    private void setCount(DataType type, FileTransportItem transportItem) {
        // Ringtone types count as one record each. Other system types use the DAO's count under a
        // null condition. The cast holds because this is only called from the system-data branch,
        // where items are SystemDataTransportItem.
        if (type == DataType.CALLS_RINGTONE) {
            ((SystemDataTransportItem) transportItem).setNumberInItem(1);
        } else if (type == DataType.SMS_RINGTONE) {
            ((SystemDataTransportItem) transportItem).setNumberInItem(1);
        } else {
            ((SystemDataTransportItem) transportItem).setNumberInItem(
                    DaoFactory.getSystemDataDao(type).getCountByCondition(null)
            );
        }
    }
}
