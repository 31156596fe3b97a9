/*
 * Declares one message constant, OWN_APP_RESTORE_FAILED, for the message bus.
 */
package com.obtatec.dataghost.msg;

public enum DebugMessage implements Message2 {
    OWN_APP_RESTORE_FAILED;
}
