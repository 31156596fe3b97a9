/*
 * Contract for a scan pass that reports its results through a TaskCallback.
 */
package com.obtatec.dataghost.eraser.business.core.Interface;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;

public interface IQuery {

	void scan(TaskCallback lisenter);
}
