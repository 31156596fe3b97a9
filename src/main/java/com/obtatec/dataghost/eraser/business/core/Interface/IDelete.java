/*
 * Contract for a delete pass that reports through a TaskCallback and can be canceled.
 */
package com.obtatec.dataghost.eraser.business.core.Interface;

import com.obtatec.dataghost.eraser.business.core.callback.TaskCallback;

public interface IDelete {

	void delete(TaskCallback lisenter);
	
	void cancelDelete(TaskCallback lisenter);
}
