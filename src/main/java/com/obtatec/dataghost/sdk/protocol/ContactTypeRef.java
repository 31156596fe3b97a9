/*
 * Captures the generic type List<ContactTransportItem> as a Jackson TypeReference for
 * deserializing, and keeps the handler passed in as owner.
 */
package com.obtatec.dataghost.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.transport.ContactTransportItem;

import java.util.List;

final class ContactTypeRef extends TypeReference<List<ContactTransportItem>> {
    final ProtocolHandler owner;

    ContactTypeRef(ProtocolHandler handler) {
        super();
        owner = handler;
    }
}
