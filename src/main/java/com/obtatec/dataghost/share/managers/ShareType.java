/*
 * Share channels to choose from; ShareManager creates a strategy only for WIFI.
 */
package com.obtatec.dataghost.share.managers;

public enum ShareType {
    WIFI, BLUETOOTH, SMS, EMAIL;
}
