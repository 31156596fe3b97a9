/*
 * Jackson type token that makes a JSON array deserialize as a List of AppCommonlyUseEntity,
 * keeping a reference to the handler that created it.
 */
package com.obtatec.dataghost.data.app;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

final class AppCommonlyUseTypeRef extends TypeReference<List<AppCommonlyUseEntity>> {
    final AppDataHandler executor;

    AppCommonlyUseTypeRef(AppDataHandler handler) {
        executor = handler;
    }
}
