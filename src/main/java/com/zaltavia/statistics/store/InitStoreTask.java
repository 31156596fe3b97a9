/*
 * First task on EventStore's write thread: it sets strategyAccess to SQLite storage before
 * saveMaxIds and initStrategies, since both use it.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.storage.SqliteStorage;
import com.zaltavia.statistics.task.BaseTask;

class InitStoreTask extends BaseTask {
    final EventStore store;

    InitStoreTask(EventStore store) {
        super();
        this.store = store;
    }

    @Override
    protected void execute() {
        store.strategyAccess = new SqliteStorage(store.context);
        store.saveMaxIds();
        store.initStrategies();
    }
}
