/*
 * Jackson type token for reading a JSON array as a List of ContactGroupEntity, holding a reference
 * to the ContactGroupDao that created it.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.systemdata.entity.ContactGroupEntity;

import java.util.List;

final class ContactGroupTypeReference extends TypeReference<List<ContactGroupEntity>> {
    
    final ContactGroupDao owner;

	ContactGroupTypeReference(ContactGroupDao contactgroupdao) {
	
        super();
        
        owner = contactgroupdao;
    }
}
