/*
 * Jackson type token for reading a JSON array as a List of SmsEntity, holding the SmsDataSource
 * that created it.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.systemdata.entity.SmsEntity;

import java.util.List;

final class SmsTypeReference extends TypeReference<List<SmsEntity>> {
    
    final SmsDataSource owner;

	SmsTypeReference(SmsDataSource smsdatasource) {
	
        super();
        
        owner = smsdatasource;
    }
}
