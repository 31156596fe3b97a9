/*
 * Write-thread task queued by EventStore.addRecord; it hands the record to the store's
 * StoreAccess, which InitStoreTask, queued earlier on the same thread, has set.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.task.BaseTask;

/**
 * 新增数据
 */
class AddRecordTask extends BaseTask {
    final EventStore store;
    final StatisticsRecord record;

    AddRecordTask(EventStore store, StatisticsRecord record) {
        super();
        this.store = store;
        this.record = record;
    }

    @Override
    protected void execute() {
        store.strategyAccess.addRecord(record);
    }
}
