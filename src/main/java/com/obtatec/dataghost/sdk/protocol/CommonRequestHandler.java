/*
 * Request-side base for Common mode: a write phase and a read phase, each with before and after
 * hooks and each switched on or off by its own flag, both on by default. The execute methods
 * return null and the hooks do nothing until a subclass overrides them.
 */
package com.obtatec.dataghost.sdk.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class CommonRequestHandler<E> extends BaseProtocolHandler {

    protected boolean isRequestWriteEnable = true;

    protected boolean isRequestReadEnable = true;

    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Common_Mode;
    }

    /**
     * Extra arguments come from the caller as varargs; the returned list is what would be handed
     * to onAfterRequestWrite.
     */
    public List<E> executeRequestWrite(OutputStream os, Object... objs) throws Exception {
        return null;
    }

    public List<E> executeRequestRead(InputStream is) throws Exception {
        return null;
    }

    public void onBeforeRequestWrite() throws Exception {

    }

    public void onAfterRequestWrite(List<E> writeList) throws Exception {

    }

    public void onBeforeRequestRead() throws Exception {

    }

    public void onAfterRequestRead(List<E> readList) throws Exception {

    }

    public boolean isRequestWriteEnable() {
        return isRequestWriteEnable;
    }

    public void setRequestWriteEnable(boolean isRequestWriteEnable) {
        this.isRequestWriteEnable = isRequestWriteEnable;
    }

    public boolean isRequestReadEnable() {
        return isRequestReadEnable;
    }

    public void setRequestReadEnable(boolean requestReadEnable) {
        this.isRequestReadEnable = requestReadEnable;
    }

}
