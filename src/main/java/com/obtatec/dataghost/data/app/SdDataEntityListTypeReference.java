/*
 * Jackson type token that lets readEntitiesFromConfig read the config JSON array as a List of
 * SdDataEntity despite generic erasure.
 */
package com.obtatec.dataghost.data.app;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

final class SdDataEntityListTypeReference extends TypeReference<List<SdDataEntity>> {

    final AppDataManager manager;

    SdDataEntityListTypeReference(AppDataManager dataManager) {
        manager = dataManager;
    }
}
