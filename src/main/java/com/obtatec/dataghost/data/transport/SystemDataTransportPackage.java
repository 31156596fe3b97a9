/*
 * A transport package for system data that records how many data items it holds; the count stays
 * -1 until set.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

public class SystemDataTransportPackage extends TransportPackage {

    private int numberInPackage = -1;// 一个package中包含多少个数据项

    public SystemDataTransportPackage() {
    }

    public SystemDataTransportPackage(DataType type) {
        super(type);
    }

    public int getNumberInPackage() {
        return numberInPackage;
    }

    public void setNumberInPackage(int numberInPackage) {
        this.numberInPackage = numberInPackage;
    }
}
