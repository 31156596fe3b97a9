/*
 * Runs on a SessionThread started by EraseTaskManager.delete and drives one delete pass over the
 * manager's task list. Each task gets its own new DeleteCallback. The manager's cancel flag is
 * read only after the loop, so a cancel only stops tasks that check their own flags. Every
 * remaining task's delete is still called before the final message.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.util.Logger;
import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.msg.MessageDispatcher;

import java.util.Iterator;

/**
 * Calls delete() on every task in list order, then posts either the cancelled or the complete
 * outcome.
 */
final class DeleteTask implements Runnable {
    final EraseTaskManager manager;

    DeleteTask(EraseTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Logger.debug("EraserDeleteTask_start");
        MessageDispatcher.post(ErMessage.ER_DELETE_START);

        Iterator<CleanTask> iterator = manager.tasks.iterator();
        while (iterator.hasNext()) {
            CleanTask task = iterator.next();
            task.delete(new DeleteCallback(this));
        }

        // deleteCancelled is set by cancelDelete, which runs on another thread while this loop is
        // going.
        if (manager.deleteCancelled) {
            MessageDispatcher.post(ErMessage.ER_DELETE_CANCELED);
        } else {
            MessageDispatcher.post(ErMessage.ER_DELETE_COMPLETE);
        }
    }
}
