/*
 * Combines private SMS messages (PrivateSmsData) and conversations (PrivateSmsConversationData)
 * into one DataProvider. loadItems lets each source build its SendDataInfo list and keeps the
 * entries whose files are on disk as FileItems, messages first. removeItems routes restore files
 * to the two sources by a name token, and toSendData maps items one-to-one to SendDataInfo.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.items.FileItem;
import com.obtatec.dataghost.util.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PrivateSmsSource implements DataProvider {
	private PrivateSmsData smsItems = new PrivateSmsData();
	private PrivateSmsConversationData smsConversations = new PrivateSmsConversationData();

	@Override
	public List<DataItem> loadItems(final DataMarker marker) {
		List<DataItem> dataItems = new ArrayList<DataItem>();
		List<SendDataInfo> sendDataInfos = smsItems.buildSendDataInfos(marker);
		// Each source builds its SendDataInfo list with the marker; addExistingFiles keeps only
		// the entries whose path exists.
		addExistingFiles(dataItems, sendDataInfos);
		List<SendDataInfo> sendDataInfos2 = smsConversations.buildSendDataInfos(marker);
		addExistingFiles(dataItems, sendDataInfos2);

		return dataItems;
	}

	private void addExistingFiles(List<DataItem> dataItems, List<SendDataInfo> sendDataInfos) {
		for (SendDataInfo sendDataInfo : sendDataInfos) {
			FileItem dataItem = new FileItem();
			File file = new File(sendDataInfo.getPath());
			if (file.exists()) {
				dataItem.setPath(sendDataInfo.getPath());
				dataItem.setID((String) sendDataInfo.getID());
				// The size is the file's length on disk, and the SendDataInfo ID is cast to
				// String, so it has to be a String.
				dataItem.setSize(file.length());
				dataItems.add(dataItem);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean removeItems(final List<String> files, final Object param) {
		List<String> smsItemFiles = new ArrayList<String>();
		List<String> smsConversionFiles = new ArrayList<String>();
		for (String file : files) {
			String temp = new File(file).getName();
			if (temp.contains("private_sms_items")) {
				smsItemFiles.add(file);
			} else if (temp.contains("private_sms_conversations")) {
				smsConversionFiles.add(file);
			} else {
				// Names containing neither private_sms_items nor private_sms_conversations are
				// dropped.
				continue;
			}
		}

		// Conversations are restored before messages, and both restores run before either result
		// is checked. The method returns false if conversations failed, otherwise the result of
		// the message restore.
		boolean restoreconversationsResult = smsConversations.restoreFromFiles(smsConversionFiles);
		boolean restoreItemsResult = smsItems.restoreFromFiles(smsItemFiles);
		if (!restoreconversationsResult) {
			return false;
		}

		return restoreItemsResult;
	}

	@Override
	public List<SendDataInfo> toSendData(List<DataItem> items) throws Exception {
		List<SendDataInfo> sendDatas = new ArrayList<SendDataInfo>();
		for (DataItem item : items) {
			// An exception on any item propagates and aborts the whole conversion.
			SendDataInfo send = new SendDataInfo(item.getPath(), item.getID(), item.getSize());
			sendDatas.add(send);
		}
		return sendDatas;
	}

	@Override
	public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception {
		return toSendData(items);
	}

	@Override
	public Counter getCounter() {
		return null;
	}

	@Override
	public boolean removeItem(final Object item) {
		String file = (String) item;
		// Reports whether the named file exists; nothing is deleted.
		if (CommonUtil.isFileExist(file)) {
			return true;
		}
		return false;
	}

}
