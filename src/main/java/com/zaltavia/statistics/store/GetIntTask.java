/*
 * Reads an int for the given type from StoreAccess on the write thread, for EventStore.getInt.
 */
package com.zaltavia.statistics.store;

/**
 * 获取int
 */
class GetIntTask extends StoreTask<Integer> {
    final int type;

    GetIntTask(EventStore store, int type) {
        super(store);
        this.type = type;
    }

    @Override
    public Integer compute() {
        return store.strategyAccess.getInt(type);
    }
}
