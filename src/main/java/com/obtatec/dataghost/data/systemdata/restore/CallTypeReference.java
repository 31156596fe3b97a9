/*
 * Jackson type token for reading a JSON array as a List of CallEntity; it also holds the
 * CallDataSource that created it.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.systemdata.entity.CallEntity;

import java.util.List;

final class CallTypeReference extends TypeReference<List<CallEntity>> {
    
    final CallDataSource owner;

	CallTypeReference(final CallDataSource calldatasource) {
	
        super();
        
        owner = calldatasource;
    }
}
