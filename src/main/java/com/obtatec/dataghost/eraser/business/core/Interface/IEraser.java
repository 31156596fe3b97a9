package com.obtatec.dataghost.eraser.business.core.Interface;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;

/**
 * One overwrite pass over a data source; EraseTaskManager runs it after the delete pass completes.
 */
public interface IEraser {

	void erase(TaskCallback lisenter);

	void cancelErase(TaskCallback lisenter);
}
