package com.obtatec.dataghost;

/**
 * @Description: AUTO GENERATED FILE
 */
final public class MiscResourceIds {
    /**
     * This is an id with type byte 0x06 and entry index 0.
     */
    public static final int resourceId = 0x7f060000;
}
