/*
 * Groups transport items that share one data type. Both add methods hand the package and the items
 * to TransportPackageManager rather than editing the list here. The list is excluded from Jackson
 * output, so the JSON carries only dataType.
 */
package com.obtatec.dataghost.sdk.vo.transport;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.exchange.mgr.TransportPackageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** 代表一个传输内容包 */
public class TransportPackage implements Serializable {
    private DataType dataType = null;
    @JsonIgnore
    private List<TransportItem> transportItemList = new ArrayList<TransportItem>();

    public TransportPackage() {
    }

    public TransportPackage(final DataType dataType) {
        this.dataType = dataType;
    }

    /** 列表中是否有数据 */
    @JsonIgnore
    public boolean isEmpty() {
        // True for a newly built package. The result depends only on the item list, never on
        // dataType.
        return transportItemList.isEmpty();
    }

    public void addTransportItem(final TransportItem... items) {
        TransportPackageManager.addItems(this, items);
    }

    public void addTransportItem(final Collection<TransportItem> items) {
        TransportPackageManager.addItemCollection(this, items);
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(final DataType dataType) {
        this.dataType = dataType;
    }

    @JsonIgnore
    public List<TransportItem> getTransportItemList() {
        return transportItemList;
    }

    @JsonIgnore
    public void setTransportItemList(final List<TransportItem> transportItemList) {
        // Stores the caller's list itself as the backing list. A null argument makes isEmpty throw
        // NullPointerException.
        this.transportItemList = transportItemList;
    }

    @Override
    public String toString() {
        return "TransportPackage [dataType=" + dataType + ", transportItemList=" + transportItemList + "]";
    }

}
