/*
 * Declares a receiver that is initialised and later stopped with a transport error.
 */
package com.obtatec.dataghost.exchange.itf;

import com.obtatec.dataghost.sdk.env.AmiError;

/**
 * 接收者
 */
public interface IReceive {
    void initReceive();

    void stopReceive(AmiError.TransportError error);
}
