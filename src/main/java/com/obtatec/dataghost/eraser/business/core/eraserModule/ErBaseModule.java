package com.obtatec.dataghost.eraser.business.core.eraserModule;

import com.obtatec.dataghost.eraser.business.core.Interface.ErIprocessLisenter;
import com.obtatec.dataghost.eraser.business.core.Interface.IDelete;
import com.obtatec.dataghost.eraser.business.core.Interface.IEraser;
import com.obtatec.dataghost.eraser.business.core.Interface.IQuery;

/**
 * Common contract for every eraser module: count items, delete them, overwrite freed space, and
 * cancel the delete or overwrite steps.
 */
public abstract class ErBaseModule implements IQuery, IDelete, IEraser {

    public abstract void query(ErIprocessLisenter processLenter);

    public abstract void delete(ErIprocessLisenter processLenter);

    public abstract void eraser(ErIprocessLisenter processLenter);

    public abstract void cancelDelete(ErIprocessLisenter processLenter);

    public abstract void cancelEraser(ErIprocessLisenter processLenter);

}
