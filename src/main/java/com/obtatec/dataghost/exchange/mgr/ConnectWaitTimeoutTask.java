/*
 * Timer task that, when it fires, only posts the host connect-wait timeout message; any reaction
 * is left to whoever handles that message.
 */
package com.obtatec.dataghost.exchange.mgr;

import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.TimerTask;

final class ConnectWaitTimeoutTask extends TimerTask {

    final HostConnectManager hostManager;

    ConnectWaitTimeoutTask(HostConnectManager hostManager) {
        this.hostManager = hostManager;
    }

    @Override
    public void run() {
        MessageDispatcher.post(ExMessage.S_CONNCECT_WAIT_TIMEOUT);
    }

}
