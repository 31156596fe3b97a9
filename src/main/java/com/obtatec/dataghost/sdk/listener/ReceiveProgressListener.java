package com.obtatec.dataghost.sdk.listener;

import com.obtatec.dataghost.sdk.env.AmiError.TransportError;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

/**
 * 发送端数据处理流程监听接口
 */
public interface ReceiveProgressListener {

	// Observed task 意味着一个item
	
	/** 任务开始 */
	void onObservedStart(TransportItem item);
	
	/** 任务进展信息 */
	void onObservedProgress(TransportItem item, long percent);
	
	/** 任务完成 */
	void onObservedFinish(TransportItem item);
	
	/** 接收任务失败 */
	void onObservedFailure(TransportItem e, TransportError reason);
	
	
	// Package 意味着一个文件
	
	/** 成功收到一个包 */
	void onObservedReceive(TransportPackage pack);
	
	/** 成功发送完一个包 */
	void onObservedSend(TransportPackage pack);
	
	/** 处理包失败 */
	void onObservedPackageFailure(TransportPackage pack, TransportError reason);
	
	// Session 意味着一次收/发过程

	/** 收/发 完成 */
	void onObservedComplete();

	/** 处理失败 */
	void onObservedTransportFailure(TransportError reason);
	
	/** Session被暂停 */
	void onObservedPause();
	
	/** 停止Transport的过程 */
	void onObservedStop();
	
	/** 停止Transport的过程 */
	void onObservedCancel();


	/**
	 * Mirrors SendProgressListener one for one with an onObserved prefix. Like
	 * onObservedTransportFailure, this error callback takes a TransportError, and implementations
	 * have to provide both.
	 */
	void onObservedError(TransportError reason);
}
