/*
 * Defines an item carried in a transfer: its data subject ID, payload and DataType, building an
 * item from an IosFileTransportItem, and a legality check, with the last two excluded from Jackson
 * serialization.
 */
package com.obtatec.dataghost.sdk.vo.transport;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;

public interface ITransportItem {
    /**
     * 获取数据主体的标识ID
     * 
     * @return 数据主体的标识ID
     */
    public Object getID();

    /**
     * 获取传输数据对象
     * 
     * @return 传输数据对象
     */
    public Object getTransportData();
    
    /**
     * Identifies which kind of data the payload holds.
     */
    public DataType getDataType();
    /**
     * 构造传输数据主题
     * 
     * @return
     */
	@JsonIgnore
	public ITransportItem getTransportItem(IosFileTransportItem ispFile);
	@JsonIgnore
	public boolean isLegal();
}
