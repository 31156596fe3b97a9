package com.zaltavia.statistics.sync.task;

import android.os.HandlerThread;

import com.zaltavia.statistics.task.BaseTask;
import com.zaltavia.statistics.util.LogUtils;

/**
 * Releases both providers and quits the HandlerThread it was given, on that thread itself.
 */
class StopTask extends BaseTask {

    final LocationWorker service;

    private HandlerThread thread;

    public StopTask(LocationWorker scanWorker, HandlerThread thread) {
        this.service = scanWorker;
        this.thread = thread;
    }

    @Override
    protected void execute() {
        LogUtils.debug(LocationWorker.TAG, "quit");
        this.service.release();
        // quit() is called after release() so the providers are stopped before the looper ends.
        this.thread.quit();
    }

    @Override
    protected void onCleanup() {

    }
}
