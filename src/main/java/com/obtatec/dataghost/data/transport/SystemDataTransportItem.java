/*
 * A file transport item for system data that records how many data items it holds, and keeps that
 * count when converting from an iOS-side item.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;

public class SystemDataTransportItem extends FileTransportItem {

    private int numberInItem = -1;// 一个item中包含多少个数据项

    public SystemDataTransportItem() {
    }

    public SystemDataTransportItem(String path, DataType type) {
        super(path, type);
    }

    public SystemDataTransportItem(String path, DataType type, long size) {
        super(path, type, size);
    }

    public int getNumberInItem() {
        return numberInItem;
    }

    public void setNumberInItem(int numberInItem) {
        this.numberInItem = numberInItem;
    }

    @Override
    public TransportItem getTransportItem(IosFileTransportItem iosFileTransportItem) {
        // The base conversion must return a SystemDataTransportItem, or this cast throws
        // ClassCastException. The count is then copied from the iOS-side item.
        SystemDataTransportItem transportItem = (SystemDataTransportItem)super.getTransportItem(iosFileTransportItem);
        transportItem.setNumberInItem(iosFileTransportItem.getNumberInItem());
        return transportItem;
    }
}
