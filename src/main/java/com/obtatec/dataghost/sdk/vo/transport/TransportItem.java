/*
 * Defines one item inside a package: its data type, an ID, a payload object, a legality flag, and
 * a method that fills the item from an IosFileTransportItem and returns it. The legality flag and
 * the conversion method are marked @JsonIgnore.
 */
package com.obtatec.dataghost.sdk.vo.transport;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;

/**
 * 代表包中的一个传输项
 */
public interface TransportItem extends ITransportItem {
    DataType getDataType();

    Object getID();

    Object getTransportData();

    /**
     * 判断传输项是否合法
     * @return boolean 传输项是否合法
     */
    @JsonIgnore
    boolean isLegal();

    /**
     * 将iOS端的传输项转换为android端的传输项
     * @param iOStranItem ios的传输项
     * @return android端的传输项
     */
    @JsonIgnore
    TransportItem getTransportItem(IosFileTransportItem iOStranItem);
}
