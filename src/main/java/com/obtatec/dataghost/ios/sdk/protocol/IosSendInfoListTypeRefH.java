package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosSendDataInfo;

import java.util.List;

/**
 * Jackson type token that keeps List<IosSendDataInfo> for deserialization; it holds its
 * FilterForTransResponseHandler owner.
 */
final class IosSendInfoListTypeRefH extends TypeReference<List<IosSendDataInfo>> {
    final FilterForTransResponseHandler owner;

    IosSendInfoListTypeRefH(FilterForTransResponseHandler owner) {
        this.owner = owner;
    }
}
