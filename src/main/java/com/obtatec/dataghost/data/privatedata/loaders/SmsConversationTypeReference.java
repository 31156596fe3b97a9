/*
 * Jackson type token for reading JSON into a list of SmsConversationEntity; the owner it receives
 * is stored but not read here.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtatec.dataghost.data.privatedata.items.SmsConversationEntity;

import java.util.List;

final class SmsConversationTypeReference extends TypeReference<List<SmsConversationEntity>> {
	final PrivateSmsConversationData owner;

	SmsConversationTypeReference(PrivateSmsConversationData owner) {
		this.owner = owner;
	}
}
