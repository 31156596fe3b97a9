package com.obtatec.dataghost.sdk.protocol.filter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.SendDataInfo;

import java.util.List;

/**
 * Jackson type reference that captures List of SendDataInfo, so FilterForTransHost can parse each
 * JSON string of a request into typed elements.
 */
final class SendDataInfoListTypeRef extends TypeReference<List<SendDataInfo>> {

    final FilterForTransHost outer;

    SendDataInfoListTypeRef(final FilterForTransHost outer) {
        super();
        this.outer = outer;
    }
}
