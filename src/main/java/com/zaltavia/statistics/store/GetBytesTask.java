/*
 * Builds the upload payload on the write thread via EventStore.buildPayload, for
 * EventStore.getBytes to wait on.
 */
package com.zaltavia.statistics.store;

/**
 * 获取bytes
 */
class GetBytesTask extends StoreTask<byte[]> {
    final boolean includePublicInfo;
    final int maxSize;

    GetBytesTask(EventStore store, boolean includePublicInfo, int maxSize) {
        super(store);
        this.includePublicInfo = includePublicInfo;
        this.maxSize = maxSize;
    }

    @Override
    public byte[] compute() {
        return store.buildPayload(includePublicInfo, maxSize);
    }
}
