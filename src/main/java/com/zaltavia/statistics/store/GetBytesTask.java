package com.zaltavia.statistics.store;

/**
 * 获取bytes
 */
class GetBytesTask extends StoreTask<byte[]> {
    final boolean isGzip;
    final int maxSize;

    GetBytesTask(EventStore store, boolean isGzip, int maxSize) {
        super(store);
        this.isGzip = isGzip;
        this.maxSize = maxSize;
    }

    @Override
    public byte[] compute() {
        // Runs on the store's write thread through StoreTask.run.
        return store.buildPayload(isGzip, maxSize);
    }
}
