/*
 * Upload strategy for type 1, whose records must be ActivityRecord instances; the newest one is
 * left out while its duration is not positive.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.records.ActivityRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

import java.util.List;

/**
 * 事件上报策略类
 *
 */
public class EventStrategy extends UploadStrategy {

    protected EventStrategy(StoreAccess storeAccess) {
        super(storeAccess, 1);
    }

    /**
     * 获取在初始化中设置的type指出的数据
     */
    @Override
    protected List<StatisticsRecord> getRecords() {
        List<StatisticsRecord> eventRecords = super.getRecords();
        int lastPos = eventRecords.size() - 1;
        // e.g. durations [5, 0] drop the second record, while [5, 3] keep both.
        if (lastPos != -1 && ((ActivityRecord) eventRecords.get(lastPos)).getDuration() <= 0) {
            eventRecords.remove(lastPos);
        }
        return eventRecords;


    }


}
