/*
 * Captures the generic type List<FileTransportItem> as a Jackson TypeReference for deserializing,
 * and keeps the handler passed in as owner.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;

import java.util.List;

final class DefaultTypeRef extends TypeReference<List<FileTransportItem>> {
    final ProtocolHandler owner;

    DefaultTypeRef(ProtocolHandler handler) {
        super();
        owner = handler;
    }
}
