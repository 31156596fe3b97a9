/*
 * Storage operations that EventStore's tasks and strategies call on its write thread;
 * InitStoreTask installs the SQLite-backed implementation.
 */
package com.zaltavia.statistics.store;

import android.content.ContentValues;

import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.records.StatisticsRecord;

import java.util.List;

/**
 * 存储读取策略类
 */
public interface StoreAccess {
    void putValues(int type, ContentValues values);

    void addRecord(StatisticsRecord record);

    List<StatisticsRecord> getRecords(int type);

    /**
     * saveMaxIds passes each type's saved last row id, or -1.
     */
    boolean isIdGotten(int type, long id);

    void flush();

    StatisticsRecord getRecord(int index);

    void putConfig(int type, FlowCallback config);

    int getInt(int index);

}
