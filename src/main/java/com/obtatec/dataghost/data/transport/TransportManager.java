/*
 * Holds, in one process-wide instance, the per-type item maps that the transport tasks share: the
 * send map read when packages are built, and a separate filter map. Both stay null until set.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;
import java.util.Map;

/**
 * 保存传输线程需要的数据
 */
public class TransportManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TransportManager instance = new TransportManager();
    private Map<DataType, List<SendDataInfo>> sendDataMap = null;
    private Map<DataType, List<SendDataInfo>> filterDataMap = null;

    public static TransportManager getInstance() {
        return instance;
    }

    public Map<DataType, List<SendDataInfo>> getSendDataMap() {
        return sendDataMap;
    }

    public void setSendDataMap(Map<DataType, List<SendDataInfo>> sendDataMap) {
        this.sendDataMap = sendDataMap;
    }

    public Map<DataType, List<SendDataInfo>> getFilterDataMap() {
        return filterDataMap;
    }

    public void setFilterDataMap(Map<DataType, List<SendDataInfo>> filterDataMap) {
        this.filterDataMap = filterDataMap;
    }

    /**
     * The other phone's filter reply: the items it already has, flagged when packages are built.
     */
    public void setDataInfos(Map<DataType, List<SendDataInfo>> dataInfos) {
        // Writes the same field as setFilterResult, so whichever of the two runs last decides the
        // send map.
        setSendDataMap(dataInfos);
    }

    public void setFilterResult(Map<DataType, List<SendDataInfo>> filterResult) {
        setSendDataMap(filterResult);
    }

    /**
     * Empties the stored map object itself, so any caller still holding it sees it emptied, and
     * getSendDataMap returns null afterwards. The filter map is left as it is.
     */
    public void clear() {
        if (sendDataMap != null) {
            sendDataMap.clear();
            sendDataMap = null;
        }
    }

    public void removeSendData(DataType dataType) {
        if (sendDataMap != null && sendDataMap.containsKey(dataType)) {
            sendDataMap.remove(dataType);
        }
    }
}
