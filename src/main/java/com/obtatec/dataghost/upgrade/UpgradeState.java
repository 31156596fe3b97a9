package com.obtatec.dataghost.upgrade;

/**
 * 升级模块内部状态。
 * 
 */
public enum UpgradeState{
	/**
	 * Written by the manager and its callbacks; handleErrorCode reads it to tell a check failure
	 * from a download failure.
	 */
	nil, // 空闲
	checking,  //检查过程中
	checkFinish, // 检查结束
	downloading, // 下载中
	downloadFinish, // 下载结束
	installing, // 安装中
}
