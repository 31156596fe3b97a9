/*
 * Jackson type token used by ContactDao.parseEntities to read a JSON array as a List of
 * ContactEntity; it holds that ContactDao.
 */
package com.obtatec.dataghost.data.systemdata.restore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.systemdata.entity.ContactEntity;

import java.util.List;

final class ContactTypeReference extends TypeReference<List<ContactEntity>> {
    
    final ContactDao owner;

	ContactTypeReference(ContactDao contactdao) {
	
        super();
        
        owner = contactdao;
    }
}
