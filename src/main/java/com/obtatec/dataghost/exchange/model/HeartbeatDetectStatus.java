/*
 * Heartbeat state: not started, detecting, or connection break detected.
 */
package com.obtatec.dataghost.exchange.model;

public enum HeartbeatDetectStatus {
    NIL,
    HEARTBEAT_DETECTING,
    HEARTBEAT_CONNECT_BREAK;
}
