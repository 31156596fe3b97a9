package com.obtatec.dataghost.eraser.business.core.cleaner;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;

/**
 * Common contract for every cleaning task: scan counts what it holds, erase deletes it, resume
 * overwrites the freed space; cancel stops the erase and pause stops the resume. cancel and pause
 * are called with a null callback.
 */
public abstract class CleanTask {

    public abstract void scan(TaskCallback callback);

    public abstract void erase(TaskCallback callback);

    public abstract void resume(TaskCallback callback);

    public abstract void pause(TaskCallback callback);

    public abstract void cancel(TaskCallback callback);

}
