/*
 * Combines two private call sources into one DataProvider: PrivateCallSessionSource for sessions
 * and PrivateCallItemSource for call rows. loadItems reports one FileItem for each source that has
 * records, and toSendData asks both sources to build their send data. removeItems sorts incoming
 * files by a name token and restores sessions before call rows. Both sources are held in fields
 * and reused across calls.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 私密通话记录数据源
 */

public class PrivateCallProvider implements DataProvider {
	// 私密通话记录条目
	private PrivateCallItemSource callItems = new PrivateCallItemSource();
	// 私密通话会话
	private PrivateCallSessionSource callSessions = new PrivateCallSessionSource();

	@Override
	public List<DataItem> loadItems(final DataMarker marker) {
		List<DataItem> dataItems = new ArrayList<DataItem>();
		// Each source with at least one record contributes one item named by its backup file path.
		// The size is a fixed 1024 rather than a measured length, and the item source is counted
		// without the marker.
		if (callSessions.countRecords(marker) > 0) {
			FileItem dataItem = new FileItem();
			dataItem.setPath(callSessions.getBackupTitle());
			dataItem.setID(callSessions.getBackupTitle());
			dataItem.setSize(1024);
			dataItems.add(dataItem);
		}

		if (callItems.countRecords(null) > 0) {
			FileItem dataItem = new FileItem();
			dataItem.setPath(callItems.getBackupTitle());
			dataItem.setID(callItems.getBackupTitle());
			dataItem.setSize(1024);
			dataItems.add(dataItem);
		}

		return dataItems;
	}

	/**
	 * 恢复私密通话记录的数据。
	 * 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean removeItems(final List<String> files, final Object param) {
		List<String> callFiles = new ArrayList<String>();
		List<String> conversationFiles = new ArrayList<String>();
		for (String file : files) {
			String temp = new File(file).getName();
			// Files are routed by a substring of their name: for example,
			// /x/private_call_items.txt goes to callFiles. A name that matches neither token is
			// dropped.
			if (temp.contains("private_call_items")) {
				callFiles.add(file);
			} else if (temp.contains("private_call_sessions")) {
				conversationFiles.add(file);
			} else {
				continue;
			}
		}

		// Both restores run before either result is checked, so call rows are restored even when
		// the session restore fails. The method returns false if sessions failed, otherwise the
		// result of the item restore.
		boolean restoreSessionsResult = callSessions.restoreFromFiles(conversationFiles);
		boolean restoreItemsResult = callItems.restoreFromFiles(callFiles);
		if (!restoreSessionsResult) {
			return false;
		}

		return restoreItemsResult;
	}

	@Override
	public List<SendDataInfo> toSendData(List<DataItem> items) throws Exception {
		List<SendDataInfo> sendDatas = new ArrayList<SendDataInfo>();
		// The passed items are not used; both sources build their send data themselves, sessions
		// first.
		sendDatas.addAll(callSessions.buildSendDataInfos(null));
		sendDatas.addAll(callItems.buildSendDataInfos(null));
		return sendDatas;
	}

	@Override
	public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception {
		return toSendData(items);
	}

	@Override
	public Counter getCounter() {
		Counter counter = new Counter();
		int count = callItems.countRecords(null);
		Logger.d("private calls count = " + count);
		// With no records the Counter is returned without setCount, so it keeps its default.
		if (count > 0) {
			counter.setCount(count);
		}
		return counter;
	}

	@Override
	public boolean removeItem(final Object item) {
		String file = (String) item;
		// Reports whether the named file exists; nothing is deleted here.
		if (CommonUtil.isFileExist(file)) {
			return true;
		}
		return false;
	}

}
