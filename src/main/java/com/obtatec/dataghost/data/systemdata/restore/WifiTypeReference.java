/*
 * Jackson type token for reading a JSON array as a List of WifiEntity, holding the WifiDataSource
 * that created it.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.systemdata.entity.WifiEntity;

import java.util.List;

final class WifiTypeReference extends TypeReference<List<WifiEntity>> {
    
    final WifiDataSource owner;

	WifiTypeReference(WifiDataSource wifidatasource) {
	
        super();
        
        owner = wifidatasource;
    }
}
