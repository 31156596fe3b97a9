/*
 * Plain holder pairing a transport id, null until set, with a size that starts at zero; it has no
 * logic of its own.
 */
package com.obtatec.dataghost.exchange.model.vo;

public class ItemProcessInfo {

    private String transportId = null;
    private long size = 0;

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
