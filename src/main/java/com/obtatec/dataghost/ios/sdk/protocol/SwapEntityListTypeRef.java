/*
 * Jackson type token for List<SwapProtocolEntity>, a subclass so the generic element type is kept
 * at runtime; its SwapProtocolResponseHandler owner is only stored.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.SwapProtocolEntity;

import java.util.List;

final class SwapEntityListTypeRef extends TypeReference<List<SwapProtocolEntity>> {
    final SwapProtocolResponseHandler owner;

    SwapEntityListTypeRef(SwapProtocolResponseHandler owner) {
        this.owner = owner;
    }
}
