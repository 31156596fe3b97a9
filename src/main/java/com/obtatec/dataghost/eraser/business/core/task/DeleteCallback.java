/*
 * Forwards delete-run reports from each cleaning task to the message dispatcher. Progress and
 * final results both go out as ER_DELETE_UPDATE, so listeners cannot tell them apart by message
 * type. onFinish only writes a fixed log line and dispatches nothing.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class DeleteCallback implements TaskCallback {
    final DeleteTask task;

    DeleteCallback(DeleteTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(Object info) {
        MessageDispatcher.dispatch(ErMessage.ER_DELETE_UPDATE, info);
    }

    @Override
    public void onFinish(Object info) {
        Logger.info("查询出错，暂时不处理");
    }

    @Override
    public void onResult(Object result) {
        MessageDispatcher.dispatch(ErMessage.ER_DELETE_UPDATE, result);
    }
}
