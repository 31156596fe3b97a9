/*
 * Base for the per-type strategies that copy stored records into a shared payload; subclasses
 * change only which records getRecords returns.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.error.PayloadFullException;
import com.zaltavia.statistics.util.LogUtils;

import java.util.List;

/**
 * 上传策略基类
 *
 */
public abstract class UploadStrategy {
    private StoreAccess store;
    private int type;
    private long lastRecordIndex = -1;
    private boolean enabled = true;

    protected UploadStrategy(StoreAccess store, int type) {
        this.type = type;
        this.store = store;
    }

    public int putMaxSizeData(PayloadWriter payloadWriter, String userId, int maxSize) {
        // Reset first so a disabled strategy or empty budget reports -1, not a row id from an
        // earlier payload.
        lastRecordIndex = -1;
        if ((!enabled) || (maxSize <= 0)) {
            return 0;
        }
        int size = 0;
        List<StatisticsRecord> events = getRecords();
        if (events != null) {
            int eventCount = events.size();
            for (int index = 0; index < eventCount; index++) {
                StatisticsRecord event = events.get(index);
                event.setUserId(userId);
                try {
                    // e.g. with a budget of 50 and 20-byte records, two are written (size 40) and
                    // the third is refused, leaving lastRecordIndex at the second record's row id.
                    int dataLength = payloadWriter.write(event, maxSize);

                    lastRecordIndex = event.getRowId();
                    maxSize -= dataLength;
                    size += dataLength;
                } catch (PayloadFullException e) {
                    // Stops at the first refusal, so later, smaller records wait for the next
                    // payload.
                    break;
                }
            }
            String tag = EventTypes.getEventTypeName(type);
            LogUtils.debug(tag, "putMaxSizeData mUploadDataLastRecordIndex = " + lastRecordIndex);
        }
        return size;
    }

    protected List<StatisticsRecord> getRecords() {
        return store.getRecords(type);
    }

    public int getType() {
        return type;
    }

    public long getLastRecordIndex() {
        return lastRecordIndex;
    }
}
