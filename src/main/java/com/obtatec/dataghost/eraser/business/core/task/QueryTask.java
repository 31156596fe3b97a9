/*
 * Runs on a SessionThread started by EraseTaskManager.query. It posts ER_QUERY_START, waits about
 * a second, then calls scan on every task in list order with a new QueryCallback for each, and
 * finally posts ER_QUERY_COMPLETE. It checks for no cancel, so a query that has started visits
 * every task.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.Logger;

import java.util.Iterator;

final class QueryTask implements Runnable {
    final EraseTaskManager manager;

    QueryTask(EraseTaskManager manager) {
        this.manager = manager;
    }

    public void run() {
        MessageDispatcher.post(ErMessage.ER_QUERY_START);

        try {
            // An interrupt only cuts the wait short and is logged; scanning still goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.e(e);
        }

        Iterator<CleanTask> iterator = manager.tasks.iterator();
        while (iterator.hasNext()) {
            CleanTask task = iterator.next();
            task.scan(new QueryCallback(this));
        }
        MessageDispatcher.post(ErMessage.ER_QUERY_COMPLETE);
    }
}
