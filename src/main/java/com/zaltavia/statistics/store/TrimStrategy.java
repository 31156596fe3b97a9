/*
 * Upload strategy for type 0, whose records must be SessionRecord instances; it adjusts the newest
 * session before upload.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

import java.util.List;

/**
 * 即时修剪数据
 *
 */
public class TrimStrategy extends UploadStrategy {
    protected TrimStrategy(StoreAccess storeAccess) {
        super(storeAccess, 0);
    }

    /**
     * 获取在初始化中设置的type指出的数据
     */
    @Override
    protected List<StatisticsRecord> getRecords() {
        List<StatisticsRecord> sessions = super.getRecords();
        int size = sessions.size();
        if (size != 0) {
            SessionRecord lastSession = (SessionRecord) sessions.get(size - 1);
            // A newest session not yet marked uploaded (flag not 1) is sent with duration 0; one
            // already marked is left out.
            if (lastSession.getHasUploaded() != 1) {
                lastSession.setDuration(0);
            } else {
                sessions.remove(size - 1);
            }
            return sessions;
        }
        return sessions;
    }
}
