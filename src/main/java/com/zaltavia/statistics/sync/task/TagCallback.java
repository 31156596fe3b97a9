package com.zaltavia.statistics.sync.task;

/**
 * Stores the cell string reported by CellInfoCollector as the worker's tag.
 */
class TagCallback implements ResultCallback {

    final LocationWorker service;

    TagCallback(LocationWorker scanWorker) {
        this.service = scanWorker;
    }

    @Override
    public void onResult(String result) {
        // The field is volatile, so getTag on another thread sees this value.
        this.service.tag = result;
    }
}
