package com.zaltavia.statistics.sync.task;

/**
 * One-shot result hook used by the cell and location providers; result may be null or empty.
 */
public interface ResultCallback {
    void onResult(String result);
}
