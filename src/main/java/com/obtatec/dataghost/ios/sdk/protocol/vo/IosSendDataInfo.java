/*
 * Bundles the SendDataInfo entries collected for one data type, with the type kept as a plain
 * string.
 */
package com.obtatec.dataghost.ios.sdk.protocol.vo;

import com.obtatec.dataghost.data.SendDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体的发送的数据收集
 */
public class IosSendDataInfo {
    private String dataType;
    /**
     * Starts as an empty list, so the getter returns a usable list until setSendDataInfoList
     * replaces it; the setter stores whatever reference it is given, null included.
     */
    private List<SendDataInfo> sendDataInfoList = new ArrayList<SendDataInfo>();

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<SendDataInfo> getSendDataInfoList() {
        return sendDataInfoList;
    }

    public void setSendDataInfoList(List<SendDataInfo> sendDataInfoList) {
        this.sendDataInfoList = sendDataInfoList;
    }

    @Override
    public String toString() {
        return "IosSendDataInfo [dataType=" + dataType + ", sendDataInfoList="
                + sendDataInfoList + "]";
    }
 
}
