/*
 * A file transport item for private call data that records how many data items it holds. The two
 * constants are the session and item type strings.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

public class PrivateCallTransportItem extends FileTransportItem {
    public static final String privateCallSessionsType = "private_call_sessions";
    public static final String privateCallItemsType = "private_call_items";

    /**
     * Stays -1 until a transporter assigns a count.
     */
    private int numberInItem = -1;// 一个item中包含多少个数据项

    public PrivateCallTransportItem() {
    }

    public PrivateCallTransportItem(String path, DataType type) {
        super(path, type);
    }

    public PrivateCallTransportItem(String path, DataType type, long size) {
        super(path, type, size);
    }

    public int getNumberInItem() {
        return numberInItem;
    }

    public void setNumberInItem(int numberInItem) {
        this.numberInItem = numberInItem;
    }
}
