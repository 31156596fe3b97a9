package com.obtatec.dataghost.msg;

/**
 * Marker type for messages; the map in RegisterManager looks them up by equals and hashCode.
 */
public interface IMessage {
}
