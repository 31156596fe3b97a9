/*
 * Holds the shared DataGhostStatusManager, which is built once when this class is first used.
 */
package com.obtatec.dataghost.exchange.mgr;

class DataGhostStatusManagerHolder {
    static final DataGhostStatusManager INSTANCE = new DataGhostStatusManager();
}
