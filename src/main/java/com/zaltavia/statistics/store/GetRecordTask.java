package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.StatisticsRecord;

/**
 * 获取record
 */
class GetRecordTask extends StoreTask<StatisticsRecord> {
    final EventStore store5;
    final int index;
    GetRecordTask(EventStore store, int index) {
        super(store);
        this.store5 = store;
        this.index = index;
    }
    @Override
    public StatisticsRecord compute() {
        // The index is the record type passed to getRecord.
        return store5.strategyAccess.getRecord(index);
    }
}
