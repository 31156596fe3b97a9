package com.obtatec.dataghost.sdk.protocol;

public interface ProtocolVersionSource<E> {

    public void reset();

    public E get();

    public void set(E value);

}
