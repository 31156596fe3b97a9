package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataFactory;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.mgr.TransportPackageManager;
import com.obtatec.dataghost.exchange.launcher.DataTypeLauncher;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把已选数据打包成传输包并发送给对方手机（见 SendDataTask），或只取其信息用于过滤（见 FilterSendTask）。
 */
public class DataSender {

    private final DataFilterTask transporters = new DataFilterTask();

    /**
     * Packs and sends on a session thread.
     */
    public void send() {
        new SessionThread(new SendDataTask(this)).start();
    }

    /**
     * Every selected type gets an entry, even when its list is empty. Packed data (isPackaged)
     * are the files to send; otherwise only their info with sizes.
     */
    public Map<DataType, List<SendDataInfo>> getSelectedData(boolean isPackaged) {
        List<DataType> types = DataFactory.createModel().getSelectedTypes();
        DataTypeLauncher.sortDataTypes(types);
        Map<DataType, List<SendDataInfo>> result = new HashMap<DataType, List<SendDataInfo>>();
        for (DataType type : types) {
            BasePackageTransporter transporter = transporters.getTransporter(type);
            transporter.setDataType(type);
            if (isPackaged) {
                result.put(type, transporter.loadSendData(transporter.getDataItems()));
            } else {
                result.put(type, transporter.loadSendDataList(transporter.getDataItems()));
            }
        }
        return result;
    }

    /**
     * System data and both ringtone types are left out of the filter request.
     */
    public Map<DataType, List<SendDataInfo>> buildFilterMap(Map<DataType, List<SendDataInfo>> sendMap) {
        Map<DataType, List<SendDataInfo>> filterMap = new HashMap<DataType, List<SendDataInfo>>();
        for (Map.Entry<DataType, List<SendDataInfo>> entry : sendMap.entrySet()) {
            if (!entry.getKey().isSystemData() && !DataType.SMS_RINGTONE.equals(entry.getKey())
                    && !DataType.CALLS_RINGTONE.equals(entry.getKey())) {
                filterMap.put(entry.getKey(), entry.getValue());
            }
        }
        return filterMap;
    }

    /**
     * One package per type with data; a type whose list is empty gives no package. Items listed
     * in existedMap for their type are flagged as already existing.
     */
    public List<TransportPackage> buildPackageList(Map<DataType, List<SendDataInfo>> sendMap,
            Map<DataType, List<SendDataInfo>> existedMap, boolean isPackaged) {
        List<DataType> types = new ArrayList<DataType>();
        for (Map.Entry<DataType, List<SendDataInfo>> entry : sendMap.entrySet()) {
            types.add(entry.getKey());
            if (CommonUtil.isEmpty(entry.getValue())) {
                continue;
            }
            BasePackageTransporter transporter = transporters.getTransporter(entry.getKey());
            transporter.setDataType(entry.getKey());
            List<SendDataInfo> existed = existedMap == null ? null : existedMap.get(entry.getKey());
            TransportPackage transportPackage = transporter.buildPackage(entry.getValue(), existed, isPackaged);
            TransportPackageManager.addPackages(transportPackage);
        }
        DataTypeLauncher.sortDataTypes(types);
        Logger.logInfo("打包完成,dataType=" + types);
        return TransportPackageManager.getPackagesByTypeList(types);
    }
}
