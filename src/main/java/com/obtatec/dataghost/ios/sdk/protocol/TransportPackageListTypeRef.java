/*
 * Jackson type token for List<TransportPackage2>, a subclass that keeps the element type at
 * runtime; it only stores its TransInfoProtocol owner.
 */
package com.obtatec.dataghost.ios.sdk.protocol;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.ios.sdk.protocol.vo.TransportPackage2;

import java.util.List;

final class TransportPackageListTypeRef extends TypeReference<List<TransportPackage2>> {
    final TransInfoProtocol owner;
    
    TransportPackageListTypeRef(TransInfoProtocol owner) {
        this.owner = owner;
    }
    
}
