/*
 * Write-thread task queued by EventStore.putConfig that stores a FlowCallback under its type
 * through StoreAccess, after InitStoreTask has set that storage.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.task.BaseTask;

class PutConfigTask extends BaseTask {
    final EventStore store;
    final int type;
    final FlowCallback config;


    PutConfigTask(EventStore store, int type, FlowCallback config) {
        super();
        this.type = type;
        this.config = config;
        this.store = store;
    }

    @Override
    protected void execute() {
        store.strategyAccess.putConfig(type, config);
    }
}
