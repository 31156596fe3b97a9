package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.SwapProtocolEntity;

import java.util.List;

/**
 * Jackson type token for List<SwapProtocolEntity>, tied to SwapProtocolRequestHandler; the owner field is
 * only stored.
 */
final class SwapEntityListTypeRefD extends TypeReference<List<SwapProtocolEntity>>{
    final SwapProtocolRequestHandler owner;
    
    SwapEntityListTypeRefD(SwapProtocolRequestHandler owner) {
        this.owner = owner;
    }
    
}
