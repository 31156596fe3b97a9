/*
 * Base for handlers that ProtocolServer drives in two phases per pass, read then write, each
 * wrapped in before and after hooks and skipped when its flag is false. The hooks default to doing
 * nothing and the list methods to null, so a subclass overrides only what its exchange needs.
 */
package com.obtatec.dataghost.sdk.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class CommonModeProtocol<E> extends ProtocolHandler {

    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Common_Mode;
    }

    protected boolean readEnabled = true;
    protected boolean writeEnabled = true;

    public boolean isWriteEnabled() {
        return writeEnabled;
    }

    public void setWriteEnabled(boolean writeEnabled) {
        this.writeEnabled = writeEnabled;
    }

    public boolean isReadEnabled() {
        return readEnabled;
    }

    public void setReadEnabled(boolean readEnabled) {
        this.readEnabled = readEnabled;
    }

    public List<E> readList(InputStream inputStream) throws Exception {
        return null;
    }

    /**
     * Receives the list that readList returned in the same pass, or null when reading is disabled.
     */
    public List<E> writeList(OutputStream outputStream, List<E> list) throws Exception {
        return null;
    }

    public void beforeRead() throws Exception {
    }

    public void afterRead(List<E> list) throws Exception {
    }

    public void beforeWrite() throws Exception {
    }

    public void afterWrite(List<E> list) throws Exception {
    }

}
