package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.SwapProtocolEntity;

import java.util.List;

/**
 * Jackson type token for List<SwapProtocolEntity>, tied to SwapEntityProtocolD; the owner field is
 * only stored.
 */
final class SwapEntityListTypeRefD extends TypeReference<List<SwapProtocolEntity>>{
    final SwapEntityProtocolD owner;
    
    SwapEntityListTypeRefD(SwapEntityProtocolD owner) {
        this.owner = owner;
    }
    
}
