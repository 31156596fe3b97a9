/*
 * One-shot TimerTask that, when its timer fires, calls swapProtocolWithHost on the AutoConnector
 * it was built with.
 */
package com.obtatec.dataghost.exchange.connect;

import java.util.TimerTask;

final class AutoConnectTask extends TimerTask {
    final AutoConnector connector;

    AutoConnectTask(AutoConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        connector.swapProtocolWithHost();
    }
}
