package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 数据传输抽象类，定义一种数据类型的打包与发送流程：取已选数据项，转为SendDataInfo（打包或只取信息），
 * 再组成传输包。
 */
public abstract class BasePackageTransporter {

    protected DataType dataType;

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Packs and sends every selected item of this type.
     */
    public void transport() {
        transportAll();
    }

    public void transportAll() {
        transportList(getDataItems());
    }

    /**
     * Packs the given items into one package and sends it. An empty package is not sent.
     */
    public void transportList(List<DataItem> items) {
        TransportPackage transportPackage = buildPackage(loadSendData(items), true);
        if (transportPackage != null && !transportPackage.isEmpty()) {
            Logger.logDebug("数据准备完毕，开始发送..." + dataType);
            SendManager.getInstance().sendPackages(ModelRegistry.getHostModel().getRemoteDevice(), transportPackage);
        } else {
            Logger.logDebug("没有数据，无需发送" + dataType);
        }
    }

    /**
     * Adds one packing task for the current selection; the packing itself happens later.
     */
    public void queueEach(Queue<PackageTransportTask> queue) {
        queue.add(new PackageTransportTask(dataType, getDataItems()));
    }

    /**
     * The info-only form (items carry their sizes, nothing is packed yet). The list holds one
     * package.
     */
    public List<TransportPackage> buildPackages() {
        List<TransportPackage> packages = new ArrayList<TransportPackage>();
        packages.add(buildPackage(loadSendDataList(getDataItems()), false));
        return packages;
    }

    /**
     * Items that the receiver reported as already existing (the transport manager's send map) are
     * flagged rather than sent again.
     */
    public TransportPackage buildPackage(List<SendDataInfo> sendInfos, boolean isQuick) {
        Map<DataType, List<SendDataInfo>> existedMap = TransportManager.getInstance().getSendDataMap();
        return buildPackage(sendInfos, existedMap == null ? null : existedMap.get(dataType), isQuick);
    }

    public TransportPackage buildPackage(List<SendDataInfo> sendInfos, List<SendDataInfo> existedInfos, boolean isQuick) {
        Logger.logInfo("开始准备" + dataType + "类型数据");
        TransportPackage transportPackage = createPackage();
        if (!CommonUtil.isEmpty(sendInfos)) {
            List<Object> existedIds = new ArrayList<Object>();
            if (existedInfos != null) {
                for (SendDataInfo info : existedInfos) {
                    existedIds.add(info.getID());
                }
            }
            for (SendDataInfo sendDataInfo : sendInfos) {
                FileTransportItem item = createItem(sendDataInfo, isQuick);
                // Assumes every ID is a String.
                item.setID((String) sendDataInfo.getID());
                if (existedIds.contains(sendDataInfo.getID())) {
                    item.setExisted(true);
                    // A real size of 1 keeps the item counted as transferred without sending it.
                    item.setRealTransportSize(1L);
                }
                transportPackage.addTransportItem(item);
            }
        }
        return transportPackage;
    }

    /**
     * The selected items of this type in the data model.
     */
    public List<DataItem> getDataItems() {
        return DataFactory.createModel().getItems(dataType);
    }

    /**
     * Only the info of the selected items, sent to the receiver so it can report what it has.
     */
    public List<SendDataInfo> getFilterData() {
        return loadSendDataList(getDataItems());
    }

    /**
     * Packs the items for sending (archives, temp backup files ...).
     */
    protected abstract List<SendDataInfo> loadSendData(List<DataItem> dataItems);

    /**
     * The items' info with sizes, without packing anything.
     */
    protected abstract List<SendDataInfo> loadSendDataList(List<DataItem> dataItems);

    protected abstract TransportPackage createPackage();

    protected abstract FileTransportItem createItem(SendDataInfo data, boolean isQuick);
}
