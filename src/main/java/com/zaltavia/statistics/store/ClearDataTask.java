package com.zaltavia.statistics.store;

/**
 * 清楚数据
 */
class ClearDataTask extends StoreTask<Object> {
    final EventStore store3;

    ClearDataTask(EventStore store) {
        super(store);
        this.store3 = store;
    }

    @Override
    public Object compute() {
        // Runs on the write thread; clearData blocks on getResult until this returns.
        store3.strategyAccess.flush();
        return null;
    }
}
