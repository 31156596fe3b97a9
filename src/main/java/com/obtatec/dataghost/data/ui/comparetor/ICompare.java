package com.obtatec.dataghost.data.ui.comparetor;

/**
 * 标准化比较的接口
 */

public interface ICompare {
	/*
	 * list An array who will be sort
	 */
	void compare(Object list);
}
