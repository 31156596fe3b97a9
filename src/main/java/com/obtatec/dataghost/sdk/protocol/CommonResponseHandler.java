/*
 * Response-side base for Common mode. When each phase is enabled, doResponse calls
 * onBeforeResponseRead, executeResponseRead and onAfterResponseRead, then onBeforeResponseWrite,
 * executeResponseWrite, a flush, and onAfterResponseWrite. The defaults return null and do
 * nothing.
 */
package com.obtatec.dataghost.sdk.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class CommonResponseHandler<E> extends BaseProtocolHandler {

    protected boolean isResponseReadEnable = true;

    protected boolean isResponseWriteEnable = true;

    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Common_Mode;
    }

    /**
     * Receives the server's DataInputStream positioned just after the protocol name and version.
     */
    public List<E> executeResponseRead(InputStream is) throws Exception {
        return null;
    }

    /**
     * readList is null when the read phase was disabled or skipped, or when the read returned
     * null.
     */
    public List<E> executeResponseWrite(OutputStream os, List<E> readList) throws Exception {
        return null;
    }

    public void onBeforeResponseRead() throws Exception {

    }

    public void onAfterResponseRead(List<E> readList) throws Exception {

    }

    public void onBeforeResponseWrite() throws Exception {
    }

    public void onAfterResponseWrite(List<E> writeList) throws Exception {
    }

    public boolean isResponseReadEnable() {
        return isResponseReadEnable;
    }

    public void setResponseReadEnable(boolean isResponseReadEnable) {
        this.isResponseReadEnable = isResponseReadEnable;
    }

    public boolean isResponseWriteEnable() {
        return isResponseWriteEnable;
    }

    public void setResponseWriteEnable(boolean isResponseWriteEnable) {
        this.isResponseWriteEnable = isResponseWriteEnable;
    }

}
