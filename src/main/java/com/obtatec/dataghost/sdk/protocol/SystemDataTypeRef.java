package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.transport.SystemDataTransportItem;

import java.util.List;

/**
 * Captures the generic type List<SystemDataTransportItem> as a Jackson TypeReference for
 * deserializing, and keeps the handler passed in as owner.
 */
final class SystemDataTypeRef extends TypeReference<List<SystemDataTransportItem>> {
    final ProtocolHandler owner;

    SystemDataTypeRef(ProtocolHandler handler) {
        super();
        owner = handler;
    }
}
