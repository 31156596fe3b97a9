/*
 * Jackson type token for reading JSON into a list of PrivateSmsEntity; the owner is stored but not
 * read here.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.privatedata.items.PrivateSmsEntity;

import java.util.List;

final class PrivateSmsTypeReference extends TypeReference<List<PrivateSmsEntity>> {
	final PrivateSmsData owner;

	PrivateSmsTypeReference(PrivateSmsData owner) {
		this.owner = owner;
	}
}
