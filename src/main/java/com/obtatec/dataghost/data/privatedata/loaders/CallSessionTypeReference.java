/*
 * Jackson type token for reading JSON into a list of CallSessionEntity; the owner it is given is
 * stored but not read here.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.privatedata.items.CallSessionEntity;

import java.util.List;

final class CallSessionTypeReference extends TypeReference<List<CallSessionEntity>> {
	final PrivateCallSessionSource owner;
	
	CallSessionTypeReference(PrivateCallSessionSource owner) {
		this.owner = owner;
	}
}
