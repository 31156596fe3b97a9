/*
 * Process-wide singleton holding two maps keyed by data type, one for existing infos and one for
 * send infos. Both maps start null and are supplied through the setters. Only the existing-info
 * map is touched by clear and clearByDataType.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;
import java.util.Map;

public class TransportDataManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static TransportDataManager transportDataManager = new TransportDataManager();
    private Map<DataType,List<SendDataInfo>> exsitedInfoMap = null;
    private Map<DataType,List<SendDataInfo>> sendDataInfoMap = null;
    
    public static TransportDataManager getInstance(){
        return transportDataManager;
    }
    public Map<DataType, List<SendDataInfo>> getExsitedInfoMap() {
        return exsitedInfoMap;
    }
    public void setExsitedInfoMap(Map<DataType, List<SendDataInfo>> exsitedInfoMap) {
        this.exsitedInfoMap = exsitedInfoMap;
    }
    public Map<DataType, List<SendDataInfo>> getSendDataInfoMap() {
        return sendDataInfoMap;
    }
    public void setSendDataInfoMap(Map<DataType, List<SendDataInfo>> sendDataInfoMap) {
        this.sendDataInfoMap = sendDataInfoMap;
    }
    public void clear(){
        if(exsitedInfoMap != null){
            exsitedInfoMap.clear();
            // After clear, getExsitedInfoMap returns null until a new map is set, while
            // sendDataInfoMap is left as it was.
            exsitedInfoMap = null;
        }
    }
    
    public void clearByDataType(DataType dataType){
        // Removing a type keeps the map itself in place, even if it becomes empty.
        if(exsitedInfoMap != null && exsitedInfoMap.containsKey(dataType)){
            exsitedInfoMap.remove(dataType);
        }
    }
}
