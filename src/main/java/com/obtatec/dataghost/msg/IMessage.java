package com.obtatec.dataghost.msg;

/**
 * Marker type for messages (older name; every Message2 is an IMessage). The one map shared by
 * MessageBus and RegisterManager looks them up by equals and hashCode.
 */
public interface IMessage {
}
