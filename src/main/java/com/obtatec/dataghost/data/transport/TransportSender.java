/*
 * Turns a selection of data items of one DataType into a TransportPackage and hands it to
 * SendManager for the connected remote user. Subclasses supply the selection, the loading or
 * packaging of SendDataInfo records, and the concrete package and item objects, and this base
 * class wires them into one flow. startTansport builds the package first, then clears the stored
 * item and transport state for the type, then sends. While the package is built, each item whose
 * ID already appears in TransportDataManager's existed-info map for the type is flagged as
 * existed.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.model.ItemsDataModel;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 数据传输抽象类，定义数据传输的基本流程
 */
public abstract class TransportSender {

    /**
     * Key for the existed-info lookup, the two clears and the log lines; it stays null until
     * setDataType is called.
     */
    protected DataType dataType;

    public void startTansport() {
        // getSelectedDatas returns null here unless a subclass overrides it, so that null goes
        // straight on to the abstract loaders.
        startTansport(getSelectedDatas());
    }

    public void startTansport(List<IDataInfo> dataInfos) {
        // The package is built before the clears below, so its existed flags reflect the
        // TransportDataManager state as it was before clearByDataType runs.
        TransportPackage transportPackage = buildDatas(dataInfos);
        LogUtil.i("清除数据");
        ItemsDataModel.getInstance().clearItemDatas(dataType);
        TransportDataManager.getInstance().clearByDataType(dataType);
        sendDatas(transportPackage);
    }

    public List<TransportPackage> loadTransportInfo() {
        List<TransportPackage> transportPackages = new ArrayList<TransportPackage>();
        List<SendDataInfo> sendInfos = loadData();
        // false marks the records as loaded but not packaged; buildDatas passes true after calling
        // loadAndPackageData.
        TransportPackage transportPackage = buildTransportPackages(sendInfos, false);
        if (transportPackage != null) {
            transportPackages.add(transportPackage);
        }
        return transportPackages;
    }

    public TransportPackage buildDatas(List<IDataInfo> dataInfos) {
        List<SendDataInfo> sendDataList = loadAndPackageData(dataInfos);
        TransportPackage transportPackage = buildTransportPackages(sendDataList, true);
        LogUtil.i("打包完成,dataType=" + dataType);
        return transportPackage;
    }

    public TransportPackage buildDatas() {
        return buildDatas(getSelectedDatas());
    }
    
    public void addPackageQueue(Queue<PrePackageInfo> packageQueue) {
        // Captures the current selection together with the type, so packaging can run later from
        // the queue instead of now.
        PrePackageInfo prePackageInfo = new PrePackageInfo(dataType, getSelectedDatas());
        packageQueue.add(prePackageInfo);
    }

    protected void sendDatas(TransportPackage transportPackage) {
        if (transportPackage != null) {
            LogUtil.d("数据准备完毕，开始发送..." + dataType);
            SendManager.getInstance().sendPackages(
                    ModelManager.getHostConnectModel().getRemoteUserInfo(),
                    transportPackage);
        } else {
            LogUtil.e("没有数据，无需发送");
        }

    }

    protected TransportPackage buildTransportPackages(List<SendDataInfo> sendInfos,
            boolean isPackaged) {
        LogUtil.i("开始准备" + dataType + "类型数据");
        // The package is created even for empty or null input, so this method hands back an empty
        // package rather than null unless the factory itself returns null.
        TransportPackage transportPackage = createTransportPackage();
        if (!CommonUtil.isEmpty(sendInfos)) {
            Map<DataType, List<SendDataInfo>> existedSendInfoMap = TransportDataManager.getInstance().getExsitedInfoMap();
            List<Object> existedInfoIDList = new ArrayList<Object>();
            // Collects the IDs of records already known for this type; a missing map, a missing
            // key or an empty list leaves the list empty, and then no item is flagged.
            if (existedSendInfoMap != null 
                    && existedSendInfoMap.containsKey(dataType)
                    && !existedSendInfoMap.get(dataType).isEmpty()) {
                for (SendDataInfo dataInfo : existedSendInfoMap.get(dataType)) {
                    existedInfoIDList.add(dataInfo.getID());
                }
            }
            for (SendDataInfo sendDataInfo : sendInfos) {
                FileTransportItem transportItem = createFileTransportItem(sendDataInfo, isPackaged);
                transportItem.setID((String) sendDataInfo.getID());
                // For example, with existed IDs a and b and incoming IDs b and c, item b is
                // flagged as existed with a real transport size of 1, and item c is added
                // unflagged.
                if (existedInfoIDList.contains(sendDataInfo.getID())) {
                    transportItem.setExisted(true);
                    transportItem.setRealTransportSize(1L);
                }
                transportPackage.addTransportItem(transportItem);
            }
        }
        return transportPackage;
    }

    protected abstract TransportPackage createTransportPackage();

    protected abstract FileTransportItem createFileTransportItem(SendDataInfo sendDataInfo,
            boolean isPackaged);

    protected List<SendDataInfo> loadData() {
        return loadData(getSelectedDatas());
    }
    
    protected List<SendDataInfo> loadAndPackageData() {
        return loadAndPackageData(getSelectedDatas());
    }

    protected abstract List<SendDataInfo> loadAndPackageData(List<IDataInfo> dataInfos);

    protected abstract List<SendDataInfo> loadData(List<IDataInfo> dataInfos);

    protected List<IDataInfo> getSelectedDatas() {
        return null;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }
}
