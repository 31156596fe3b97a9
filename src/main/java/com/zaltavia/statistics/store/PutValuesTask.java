/*
 * Write-thread task queued by EventStore.putValues that passes ContentValues for a type to
 * StoreAccess.putValues; it runs in posting order after InitStoreTask.
 */
package com.zaltavia.statistics.store;

import android.content.ContentValues;

import com.zaltavia.statistics.task.BaseTask;

/**
 * 添加数据
 */
class PutValuesTask extends BaseTask {
    final EventStore store;
    final int type;
    final ContentValues values;

    PutValuesTask(EventStore store, int type, ContentValues values) {
        super();
        this.store = store;
        this.type = type;
        this.values = values;
    }

    @Override
    protected void execute() {
        store.strategyAccess.putValues(type, values);
    }
}
