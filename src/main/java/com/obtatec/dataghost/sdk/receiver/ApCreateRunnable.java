/*
 * Recreates the hotspot on its own thread: marks the host as AP_CREATING, which ends the
 * AP_RESTARING status that HostApReceiver checks, then asks the host connector to prepareClient.
 */
package com.obtatec.dataghost.sdk.receiver;

import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;

final class ApCreateRunnable implements Runnable {
    final HostApReceiver hostApReceiver;

    ApCreateRunnable(HostApReceiver hostApReceiver) {
        this.hostApReceiver = hostApReceiver;
    }

    @Override
    public void run() {
        ModelRegistry.getHostModel().setHostStatus(HostConnectStatus.AP_CREATING);
        HostConnectManager.getInstance().getHostConnector().prepareClient();
    }

}
