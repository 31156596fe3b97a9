package com.obtatec.dataghost.sdk.protocol.filter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

/**
 * Jackson type reference that captures List of SendDataInfo, so FilterForTransClient can parse a
 * JSON string into typed list elements.
 */
final class SendDataInfoListRef extends TypeReference<List<SendDataInfo>> {

    final FilterForTransClient outer;

    SendDataInfoListRef(final FilterForTransClient outer) {
        super();
        this.outer = outer;
    }
}
