package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

/**
 * 接收端数据处理流程监听接口
 */
public interface SendProgressListener {

	// Task 意味着一个item
	
	/** 任务开始 */
	void onTaskStarted(TransportItem item);
	
	/** 任务进展信息 */
	void onProgress(TransportItem item, long percent);
	
	/** 任务完成 */
	void onTaskFinished(TransportItem item);
	
	/** 接收任务失败 */
	void onTaskFailed(TransportItem e, TransportError reason);
	
	
	// Package 意味着一个文件
	
	/** 成功收到一个包 */
	void onPackageReceived(TransportPackage pack);
	
	/** 成功发送完一个包 */
	void onPackageSent(TransportPackage pack);
	
	/** 处理包失败 */
	void onPackageFailed(TransportPackage pack, TransportError reason);
	
	// Session 意味着一次收/发过程

	/** 收/发 完成 */
	void onCompleted();

	/** 处理失败 */
	void onTransportFailed(TransportError reason);
	
	/** Session被暂停 */
	void onPaused();
	
	/** 停止Transport的过程 */
	void onStopped();
	
	/** 停止Transport的过程 */
	void onCancelled();
	
	/**
	 * Separate from onTransportFailed although both carry a TransportError, so an implementation
	 * must handle each one and cannot assume either covers the other.
	 */
	void onTransportError(TransportError reason);
}
