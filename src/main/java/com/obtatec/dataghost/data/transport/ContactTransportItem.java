/*
 * A file transport item that also records how many data items it holds. numberInItem stays -1
 * until a transporter sets it.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

public class ContactTransportItem extends FileTransportItem {
    public static final String contactID = "contact";
    public static final String contactGroupID = "contact_group";

    private int numberInItem = -1;// 一个item中包含多少个数据项

    public ContactTransportItem() {
    }

    public ContactTransportItem(String path, DataType type) {
        super(path, type);
    }

    public ContactTransportItem(String path, DataType type, long size) {
        super(path, type, size);
    }

    public int getNumberInItem() {
        return numberInItem;
    }

    public void setNumberInItem(int numberInItem) {
        this.numberInItem = numberInItem;
    }
}
