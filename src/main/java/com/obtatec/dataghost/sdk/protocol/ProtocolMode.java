/*
 * Tells ProtocolClient which call sequence drives a handler and which subclass to cast it to.
 */
package com.obtatec.dataghost.sdk.protocol;

public enum ProtocolMode {
    /**通用模式协议*/
    Common_Mode,
    /**自定义模式协议*/
    Customer_Mode
}
