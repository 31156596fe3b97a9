/*
 * Runs on a SessionThread started by EraseTaskManager.erase and drives one erase pass. Before the
 * tasks run, it hands DATA_DIR to this app through root and removes leftover temporary files
 * there. When the tasks finish, ownership goes back to system:system. Every task's callback gets
 * the same totalSize even as free space shrinks. Cancellation is read only after all tasks have
 * returned.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import android.content.pm.PackageManager;

import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.eraser.business.core.appdata.AppDataEraser;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.media.root.AppPreferences;
import com.obtatec.dataghost.eraser.business.media.root.RootChecker;
import com.obtatec.dataghost.msg.MessageDispatcher;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.Iterator;

/**
 * Prepares DATA_DIR, then calls erase() on every task with free space measured once.
 */
final class EraseTask implements Runnable {
    final EraseTaskManager manager;

    EraseTask(EraseTaskManager manager) {
        this.manager = manager;
    }

    public void run() {
        MessageDispatcher.post(ErMessage.ER_ERASER_START);
        try {
            // Through root, gives DATA_DIR this app's uid as both owner and group until the tasks
            // below are done. The exit code is not checked.
            RootChecker.execCommandsForExitCode("chown "
                    + CommonUtil.getUidByPackageName(AppPreferences.getPackageName()) + ":"
                    + CommonUtil.getUidByPackageName(AppPreferences.getPackageName()) + " "
                    + AppDataEraser.DATA_DIR);
            // If the uid lookup throws, control jumps past both the chown and this cleanup, but
            // the erase loop below still runs.
            manager.deleteTempFiles();
        } catch (PackageManager.NameNotFoundException e1) {
            Logger.e(e1);
        }
        // Measured after the temporary files are removed, so their space counts as available.
        long totalSize = AppPreferences.getWritableAvailableSpace();

        Iterator<CleanTask> iterator = manager.tasks.iterator();

        while (iterator.hasNext()) {
            CleanTask task = iterator.next();
            task.erase(new EraseCallback(this, totalSize));
        }
        // Runs even when the uid lookup failed and the first chown never ran.
        RootChecker.execCommandsForExitCode("chown system:system " + AppDataEraser.DATA_DIR);

        if (manager.eraseCancelled) {
            MessageDispatcher.post(ErMessage.ER_ERASER_CANCELED);
        } else {
            MessageDispatcher.post(ErMessage.ER_ERASER_COMPLETE);
        }
    }
}
