/*
 * Saves each strategy's last written row id under its max id key, rotates send positions, commits,
 * then saveMaxIds hands the ids to storage.
 */
package com.zaltavia.statistics.store;

import com.zaltavia.statistics.task.BaseTask;

class UpdatePositionTask extends BaseTask {
    final EventStore store;

    UpdatePositionTask(EventStore store) {
        this.store = store;
    }

    @Override
    protected void execute() {
        int size = store.strategies.size();
        for (int index = 0; index < size; index++) {
            // SparseArray.get takes a key, so this reads the strategies stored under types 0
            // through size-1.
            UploadStrategy strategy = store.strategies.get(index);
            store.editor.putLong(store.maxIdKey(strategy.getType()), strategy.getLastRecordIndex());
        }
        store.savePositions();
        store.editor.commit();
        store.saveMaxIds();
    }
}
