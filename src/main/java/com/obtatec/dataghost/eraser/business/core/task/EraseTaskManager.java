/*
 * A singleton that owns the fixed list of cleaning tasks and starts query, delete and erase runs,
 * each on its own SessionThread. The runners read the package-private fields directly: tasks for
 * the list, the two cancel flags for the outcome message, and writtenSize for erase totals. After
 * prepare registers it, an ER_DELETE_COMPLETE message makes onMessage start erase, which chains
 * the two runs. The querying, deleting and erasing flags are set when a run starts and block a
 * second start of the same kind on this instance.
 */
package com.obtatec.dataghost.eraser.business.core.task;

import com.obtatec.dataghost.eraser.business.core.cleaner.CleanTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.AudioTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.CallLogTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.ContactsTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.FilesTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.ImagesTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.SmsTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.provider.VideoTask;
import com.obtatec.dataghost.eraser.business.core.cleaner.sdcard.SdCardTask;
import com.obtatec.dataghost.eraser.business.core.appdata.AppDataEraser;
import com.obtatec.dataghost.eraser.business.core.msg.ErMessage;
import com.obtatec.dataghost.eraser.business.media.root.RootChecker;
import com.obtatec.dataghost.exchange.launcher.SessionThread;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EraseTaskManager implements MessageListener {
    /**
     * Every runner visits the tasks in this order, so call logs come first and images last.
     */
    ArrayList<CleanTask> tasks = new ArrayList<CleanTask>();
    private static EraseTaskManager instance = null;
    boolean deleteCancelled = false;
    /**
     * Sum of the final counts from erase tasks that have finished; EraseCallback.onResult adds to
     * it.
     */
    long writtenSize = 0;
    boolean eraseCancelled = false;
    private boolean querying = false;
    private boolean deleting = false;
    private boolean erasing = false;

    private EraseTaskManager() {
        tasks.add(new CallLogTask());
        tasks.add(new ContactsTask());
        tasks.add(new SmsTask());
        tasks.add(new SdCardTask());
        tasks.add(new AppDataEraser());
        tasks.add(new FilesTask());
        tasks.add(new VideoTask());
        tasks.add(new AudioTask());
        tasks.add(new ImagesTask());
    }

    /**
     * Builds the instance on the first call, or after init or setInstance(null) has cleared it.
     */
    public static EraseTaskManager getInstance() {
        if (instance == null) {
            instance = new EraseTaskManager();
        }
        return instance;
    }

    public void init() {
        // Threads that are already running keep the old manager they were given.
        setInstance(null);
    }

    public void delete() {
        if (deleting) {
            return;
        }

        deleting = true;
        // Reset before the thread starts, so a cancel from an earlier run does not mark this run
        // as cancelled.
        deleteCancelled = false;

        DeleteTask runnable = new DeleteTask(this);
        new SessionThread(runnable).start();
    }

    public void cancelDelete() {
        // Set before the tasks are told, so that DeleteTask, which reads it after its loop, posts
        // ER_DELETE_CANCELED.
        deleteCancelled = true;

        Iterator<CleanTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            CleanTask task = iterator.next();
            task.cancelDelete(null);
        }
    }

    /**
     * Called by EraseTask after the chown. It looks only at the top level of /data/data and queues
     * rm -f for each entry whose path contains the marker text. Because the command has no -r, a
     * matching directory stays in place.
     */
    final void deleteTempFiles() {
        List<String> pathList = new ArrayList<String>();
        pathList.add("/data/data");

        ArrayList<String> subCommands = new ArrayList<String>();
        for (String path : pathList) {
            File file = new File(path);
            if (file.listFiles() == null) {
                continue;
            }
            for (File f : file.listFiles()) {
                if (f.getPath().contains("AmiErTmp")) {
                    Logger.info("delete file:" + f.getPath());
                    subCommands.add("rm -f " + f.getPath());
                }
            }
        }
        // When nothing matches, no root call is made.
        if (!subCommands.isEmpty()) {
            RootChecker.execCommandsForExitCode(subCommands.toArray(new String[0]));
        }
    }

    public void erase() {
        if (erasing) {
            return;
        }

        erasing = true;
        // Reset before the thread starts, so an earlier cancel does not carry over into this run.
        eraseCancelled = false;
        EraseTask runnable = new EraseTask(this);
        new SessionThread(runnable).start();
    }

    /**
     * Erase cancellation calls each task's cancelErase, not cancelDelete.
     */
    public void cancelErase() {
        eraseCancelled = true;

        Iterator<CleanTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            CleanTask task = iterator.next();
            // Each task gets a null callback; AppDataEraser passes its own null on to its
            // SdCardTask.
            task.cancelErase(null);
        }
    }

    public void query() {
        if (querying) {
            return;
        }

        // Scan reports reach listeners through QueryCallback as ER_QUERY_UPDATE.
        querying = true;

        QueryTask runnable = new QueryTask(this);
        new SessionThread(runnable).start();
    }

    @Override
    public void onMessage(Message2 message, Object data) {
        // Messages that are not ErMessage, and every ErMessage other than ER_DELETE_COMPLETE, are
        // ignored.
        if (message instanceof ErMessage) {
            switch ((ErMessage) message) {
                case ER_DELETE_COMPLETE:
                    // Goes through getInstance, so after init this may build and start a new
                    // manager rather than this one.
                    EraseTaskManager.getInstance().erase();
                    break;

                default:
                    break;
            }
        }
    }

    public void registerListener() {
        MessageBus messageBus = MessageBus.getInstance();
        // Only this one message is subscribed; prepare is the caller.
        messageBus.registerForMessage(ErMessage.ER_DELETE_COMPLETE, this);
    }

    /**
     * Called by the main screen once its model listens: hooks the manager to ER_DELETE_COMPLETE so
     * a finished delete run goes on to erase.
     */
    public void prepare() {
        registerListener();
    }

    /**
     * Stop, first half: cancels the delete run.
     */
    public void cancel() {
        cancelDelete();
    }

    /**
     * Stop, second half: cancels the erase run.
     */
    public void stop() {
        cancelErase();
    }

    public static void setInstance(EraseTaskManager instance) {
        EraseTaskManager.instance = instance;
    }
}
