/*
 * Fetches a record from StoreAccess on the write thread for EventStore.getRecord, whose type
 * argument arrives here as index.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.StatisticsRecord;

/**
 * 获取record
 */
class GetRecordTask extends StoreTask<StatisticsRecord> {
    final int index;
    GetRecordTask(EventStore store, int index) {
        super(store);
        this.index = index;
    }
    @Override
    public StatisticsRecord compute() {
        return store.strategyAccess.getRecord(index);
    }
}
