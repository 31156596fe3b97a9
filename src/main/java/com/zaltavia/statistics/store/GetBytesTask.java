package com.zaltavia.statistics.store;

/**
 * 获取bytes
 */
class GetBytesTask extends StoreTask<byte[]> {
    /**
     * The same store as the base field, under its own name.
     */
    final EventStore store2;
    final boolean isGzip;
    final int maxSize;

    GetBytesTask(EventStore store, boolean isGzip, int maxSize) {
        super(store);
        this.store2 = store;
        this.isGzip = isGzip;
        this.maxSize = maxSize;
    }

    @Override
    public byte[] compute() {
        // Runs on the store's write thread through StoreTask.run.
        return store2.buildPayload(isGzip, maxSize);
    }
}
