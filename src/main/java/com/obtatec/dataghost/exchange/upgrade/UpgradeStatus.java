/*
 * Upgrade stages. isUpgrading is true only for UPGRADE_PREPARE and UPGRADING, and false for null
 * and every other value.
 */
package com.obtatec.dataghost.exchange.upgrade;

public enum UpgradeStatus {
    NIL, 
    UPGRADE_PREPARE, 
    UPGRADING, 
    UPGRADE_RESTORING, 
    UPGRADE_SUCCESS, 
    UPGRADE_FAILED;

    public static boolean isUpgrading(final UpgradeStatus state) {
        return state == UPGRADE_PREPARE || state == UPGRADING;
    }
}
