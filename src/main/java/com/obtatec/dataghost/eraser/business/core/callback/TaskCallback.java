package com.obtatec.dataghost.eraser.business.core.callback;

/**
 * Progress callback of a cleaning task, shared by scan, erase and resume; the payload is the
 * task's ModuleInfo. onFinish reports an error.
 */
public interface TaskCallback {

    void onProgress(Object info);

    void onFinish(Object info);

    void onResult(Object result);
}
