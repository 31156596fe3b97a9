/*
 * Write-thread task queued by EventStore.addEvent that appends an already converted EventRecord to
 * the store's StoreAccess storage.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.task.BaseTask;

class AddEventTask extends BaseTask {
    final EventStore store;

    final EventRecord event;

    AddEventTask(EventStore store, EventRecord event) {
        super();
        this.store = store;
        this.event = event;
    }

    @Override
    protected void execute() {
        store.strategyAccess.addRecord(event);
    }
}
