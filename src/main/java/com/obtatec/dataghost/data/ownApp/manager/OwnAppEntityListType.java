/*
 * Jackson type token carrying List<OwnAppEntity>, so configuration JSON parses into entity objects
 * in OwnAppConfigLoader.
 */
package com.obtatec.dataghost.data.ownApp.manager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.ownApp.OwnAppEntity;

import java.util.List;

final class OwnAppEntityListType extends TypeReference<List<OwnAppEntity>> {
    final OwnAppConfigLoader owner;

    OwnAppEntityListType(OwnAppConfigLoader loader) {
        owner = loader;
    }
}
