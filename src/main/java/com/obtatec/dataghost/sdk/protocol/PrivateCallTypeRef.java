/*
 * Captures the generic type List<PrivateCallTransportItem> as a Jackson TypeReference for
 * deserializing, and keeps the handler passed in as owner.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.transport.PrivateCallTransportItem;

import java.util.List;

final class PrivateCallTypeRef extends TypeReference<List<PrivateCallTransportItem>> {
    final ProtocolHandler owner;

    PrivateCallTypeRef(ProtocolHandler handler) {
        super();
        owner = handler;
    }
}
