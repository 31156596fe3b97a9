/*
 * Reports whether a filter step succeeded or failed, without detail on either outcome.
 */
package com.obtatec.dataghost.sdk.listener;

public interface FilterCallback {
	
	/** 过滤成功 */
	void onFilterSuccess();
	
	/** 过滤失败 */
	void onFilterFailed();
}
