package com.zaltavia.statistics.sync.task;

import com.zaltavia.statistics.task.BaseTask;

/**
 * Kicks off one cell scan and one location request; both report back through the worker's
 * callbacks.
 */
class RefreshTask extends BaseTask {

    final LocationWorker service;

    RefreshTask(LocationWorker scanWorker) {
        this.service = scanWorker;
    }

    @Override
    protected void execute() {
        // Cell scan is started before the location request; each finishes independently.
        this.service.cellProvider.start(this.service.context, this.service.tagCallback);
        this.service.locationProvider.start(this.service.context, this.service.locationCallback);
    }

    @Override
    protected void onCleanup() {

    }
}
