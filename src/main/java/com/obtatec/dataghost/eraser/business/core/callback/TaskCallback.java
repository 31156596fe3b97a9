package com.obtatec.dataghost.eraser.business.core.callback;

/**
 * Progress callback shared by the scan, delete and erase passes; the payload is the task's
 * ModuleInfo, and the erase pass in EraseCallback casts it to ModuleInfo. onFinish reports an error.
 */
public interface TaskCallback {
	void onProgress(Object obj);

	void onFinish(Object obj);

	void onResult(Object obj);
}
