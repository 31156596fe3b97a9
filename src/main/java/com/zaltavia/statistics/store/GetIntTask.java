package com.zaltavia.statistics.store;

/**
 * 获取int
 */
class GetIntTask extends StoreTask<Integer> {
    final EventStore store4;
    final int type;

    GetIntTask(EventStore store, int type) {
        super(store);
        this.store4 = store;
        this.type = type;
    }

    @Override
    public Integer compute() {
        // Unboxes to int in getInt, so a null result there would throw.
        return store4.strategyAccess.getInt(type);
    }
}
