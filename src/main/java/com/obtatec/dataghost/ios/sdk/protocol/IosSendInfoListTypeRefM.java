/*
 * Jackson type token for List<IosSendDataInfo>, built as a subclass so the element type survives
 * erasure; the FilterForTransProtocol owner is only stored.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;

import java.util.List;

final class IosSendInfoListTypeRefM extends TypeReference<List<IosSendDataInfo>> {
    final FilterForTransProtocol owner;

    IosSendInfoListTypeRefM(FilterForTransProtocol owner) {
        this.owner = owner;
    }
}
