/*
 * Forwards scan reports from each cleaning task to the dispatcher as ER_QUERY_UPDATE, whether they
 * arrive as progress or as the final result, so listeners handle both alike. onFinish only logs a
 * fixed line and dispatches nothing.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

final class QueryCallback implements TaskCallback {
    final QueryTask task;

    QueryCallback(QueryTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(Object info) {
        MessageDispatcher.dispatch(ErMessage.ER_QUERY_UPDATE, info);
    }

    @Override
    public void onFinish(Object info) {
        Logger.info("查询出错，暂时不处理");
    }

    @Override
    public void onResult(Object result) {
        MessageDispatcher.dispatch(ErMessage.ER_QUERY_UPDATE, result);
    }
}
