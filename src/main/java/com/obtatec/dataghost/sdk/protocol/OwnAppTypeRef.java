/*
 * Captures the generic type List<OwnAppTransportItem> as a Jackson TypeReference for
 * deserializing, and keeps the handler passed in as owner.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.transport.OwnAppTransportItem;

import java.util.List;

final class OwnAppTypeRef extends TypeReference<List<OwnAppTransportItem>> {
    final ProtocolHandler owner;

    OwnAppTypeRef(ProtocolHandler handler) {
        super();
        owner = handler;
    }
}
