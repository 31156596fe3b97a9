/*
 * Groups IosFileTransportItem entries under one data type string; both constructors start with an
 * empty, growable item list.
 */
package com.obtatec.dataghost.ios.sdk.protocol.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 传送数据包
 */
public class TransportPackage2 {
    private String dataType = null;
    private List<IosFileTransportItem> transportItemList;

    public TransportPackage2() {
        this.transportItemList = new ArrayList<IosFileTransportItem>();
    }

    public TransportPackage2(String dataType) {
        this.dataType = dataType;
        this.transportItemList = new ArrayList<IosFileTransportItem>();
    }

    /**
     * Kept out of JSON, so Jackson neither writes nor expects an "empty" property; it throws
     * NullPointerException if setTransportItemList was given null.
     */
    @JsonIgnore
    public boolean isEmpty() {
        return this.transportItemList.isEmpty();
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public List<IosFileTransportItem> getTransportItemList() {
        return transportItemList;
    }

    public void setTransportItemList(
            List<IosFileTransportItem> transportItemList) {
        // Stores the given list itself, so later changes the caller makes to that list show
        // through in this package.
        this.transportItemList = transportItemList;
    }

    @Override
    public String toString() {
        return "TransportPackage [dataType=" + dataType
                + ", transportItemList=" + transportItemList + "]";
    }

}
