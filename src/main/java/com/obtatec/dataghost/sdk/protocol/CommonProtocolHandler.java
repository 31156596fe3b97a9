/*
 * Base for common-mode protocol handlers, which split a request into encode on the sending side
 * and decode on the receiving side. It also has hooks for the start and end of sending and
 * receiving. Here every codec returns null and every hook does nothing, so a subclass overrides
 * only the steps it needs. Two ready flags, both true by default, are exposed through getters and
 * setters for callers to use.
 */
package com.obtatec.dataghost.sdk.protocol;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class CommonProtocolHandler<E> extends ProtocolHandler {

    protected boolean sendReady = true;
    protected boolean receiveReady = true;

    @Override
    public ProtocolMode getProtocolMode() {
        return ProtocolMode.Common_Mode;
    }

    /**
     * The default returns null rather than an empty list, so a caller of a codec that is not
     * overridden gets null back.
     */
    public List<E> encode(OutputStream out, Object... args) throws Exception {
        return null;
    }
    public List<E> decode(InputStream in) throws Exception {
        return null;
    }
    public void onSendStart() throws Exception {
        // for subclass
    }
    public void onSendEnd(List<E> list) throws Exception {
        // for subclass
    }
    public void onReceiveStart() throws Exception {
        // for subclass
    }
    public void onReceiveEnd(List<E> list) throws Exception {
        // for subclass
    }

    public  boolean getSendReady() {
        return sendReady;
    }

    public void setSendReady(boolean sendReady) {
        this.sendReady = sendReady;
    }

    public boolean getReceiveReady() {
        return receiveReady;
    }

    public void setReceiveReady(boolean receiveReady) {
        this.receiveReady = receiveReady;
    }

}
