/*
 * Background thread started by FilterResultCallback after a successful filter: it calls
 * ModelRegistry.clearConnect and then a new DataSender's send, both on this thread and in that
 * order.
 */
package com.obtatec.dataghost.data.ui;

import com.obtatec.dataghost.data.transport.DataSender;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.exchange.model.ModelRegistry;

final class PrepareSendTask extends SessionThread {
    
    final FilterResultCallback filterCallback;
    
    PrepareSendTask(FilterResultCallback filterCallback) {
        this.filterCallback = filterCallback;
    }
    
    @Override
    public void run() {
        ModelRegistry.clearConnect();
        new DataSender().send();
    }
}
