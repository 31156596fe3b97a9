/*
 * Base for handlers that report which messages they want through getMessages.
 */
package com.obtatec.dataghost.msg.handler;

import com.obtatec.dataghost.msg.Message2;

/**
 * 消息源
 */
public abstract class MessageSource {
	public abstract Message2[] getMessages();
}
