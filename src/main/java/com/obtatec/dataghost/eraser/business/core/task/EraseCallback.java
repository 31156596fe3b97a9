/*
 * Turns each erase task's per-task count into a run-wide figure before it dispatches
 * ER_ERASER_UPDATE. The manager's writtenSize holds the total from tasks that have already
 * finished. onProgress adds that total to the current task's count for display, and onResult folds
 * the task's final count into it. totalSize is the free space EraseTask measured once before the
 * run.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.stats.ModuleInfo;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class EraseCallback implements TaskCallback {
    final EraseTask task;
    final long totalSize;

    EraseCallback(EraseTask task, long totalSize) {
        this.task = task;
        this.totalSize = totalSize;
    }

    @Override
    public void onProgress(Object result) {
        ModuleInfo info = (ModuleInfo) result;

        // Example: if earlier tasks finished with 300 and this task now reports 40, the info shows
        // 340, and writtenSize stays 300 until onResult.
        info.setFileCount(info.getFileCount() + task.manager.writtenSize);
        info.setTotalSize(totalSize);
        Logger.debug("writed=" + info.getFileCount() + task.manager.writtenSize + "totalSize="
                + totalSize);
        MessageDispatcher.dispatch(ErMessage.ER_ERASER_UPDATE, info);
    }

    @Override
    public void onFinish(Object info) {
        Logger.info("清除出错，暂时不处理");
    }

    @Override
    public void onResult(Object result) {
        ModuleInfo info = (ModuleInfo) result;

        // Adds this task's final count to writtenSize and reports the running total.
        task.manager.writtenSize += info.getFileCount();
        // Example: writtenSize 300 plus a final count of 60 becomes 360, which is stored back and
        // also shown.
        info.setFileCount(task.manager.writtenSize);
        info.setTotalSize(totalSize);
        MessageDispatcher.dispatch(ErMessage.ER_ERASER_UPDATE, info);
    }
}
