/*
 * Close state of an access point: default, or closed normally.
 */
package com.obtatec.dataghost.exchange.model;

public enum ApCloseStatus {

    NIL,         //默认
    NORMAL_CLOSED,     //正常关闭
}
