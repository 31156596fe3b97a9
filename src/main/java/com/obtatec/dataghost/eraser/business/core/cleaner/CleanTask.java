package com.obtatec.dataghost.eraser.business.core.cleaner;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;
import com.obtatec.dataghost.eraser.business.core.Interface.IDelete;
import com.obtatec.dataghost.eraser.business.core.Interface.IEraser;
import com.obtatec.dataghost.eraser.business.core.Interface.IQuery;

/**
 * Common contract for every cleaning task: count items, delete them, overwrite freed space, and
 * cancel the delete or overwrite steps (EraseTaskManager calls both with a null callback).
 */
public abstract class CleanTask implements IQuery, IDelete, IEraser {

    public abstract void scan(TaskCallback processLenter);

    public abstract void delete(TaskCallback processLenter);

    public abstract void erase(TaskCallback processLenter);

    public abstract void cancelDelete(TaskCallback processLenter);

    public abstract void cancelErase(TaskCallback processLenter);

}
