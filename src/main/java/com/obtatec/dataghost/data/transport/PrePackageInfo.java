/*
 * Plain holder pairing a data type with the list of items that form one pending package.
 * AppTransportSender queues one instance per selected app. The fields are package-private, so
 * classes in this package can read them directly.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.IDataInfo;

import java.util.List;

public class PrePackageInfo {
    DataType dataType;
    List<IDataInfo> dataInfos;
    
    public PrePackageInfo(){
        
    }
    
    public PrePackageInfo(DataType dataType, List<IDataInfo> dataInfos) {
        super();
        this.dataType = dataType;
        this.dataInfos = dataInfos;
    }
    
    public DataType getDataType() {
        return dataType;
    }
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }
    public List<IDataInfo> getDataInfos() {
        return dataInfos;
    }
    public void setDataInfos(List<IDataInfo> dataInfos) {
        this.dataInfos = dataInfos;
    }
    
}
