/*
 * Flushes StoreAccess on the write thread while EventStore.clearData waits; yields null.
 */
package com.zaltavia.statistics.store;

/**
 * 清楚数据
 */
class ClearDataTask extends StoreTask<Object> {

    ClearDataTask(EventStore store) {
        super(store);
    }

    @Override
    public Object compute() {
        store.strategyAccess.flush();
        return null;
    }
}
