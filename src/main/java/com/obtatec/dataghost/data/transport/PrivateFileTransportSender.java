/*
 * Splits the selected private files into batches that fit in free root storage, reserving twice
 * each file's size. When a file pushes the running total to or past the free space, the current
 * batch is sent and the decrypt directory is cleared. Free space is then read again, and a new
 * batch starts with that file if it fits on its own. Sending stops early once the send model
 * reports it is no longer sending.
 */
package com.obtatec.dataghost.data.transport;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.privatedata.encrypt.CryptManager;
import com.obtatec.dataghost.data.privatedata.encrypt.PrivateStorageUtils;
import com.obtatec.dataghost.data.privatedata.items.FileInfo;
import com.obtatec.dataghost.exchange.model.ModelManager;
import com.obtatec.dataghost.sdk.AmiDataStorage;
import com.obtatec.dataghost.sdk.util.AmiFileUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateFileTransportSender extends FileTransportSender {
    
	@Override
	public void startTansport() {
		List<IDataInfo> dataInfos = getSelectedDatas();
		long toSendSize = 0;
		long freeSize = PrivateStorageUtils
				.getFreeStorage(AmiDataStorage.getRootStorage());
		List<IDataInfo> dataInfoList = new ArrayList<IDataInfo>();
		for (IDataInfo iDataInfo : dataInfos) {
			FileInfo fileInfo = (FileInfo) iDataInfo;
			// With 1000 free, files of 300 and 300 give totals of 600 and then 1200, so the second
			// file closes the first batch.
			toSendSize += fileInfo.getSize() * 2;
			// The batch test is strict (<), while the retry after clearing accepts an exact fit
			// (<=).
			if (toSendSize < freeSize) {
				dataInfoList.add(iDataInfo);
			} else {
				// If even the first file is too big, the batch is empty and nothing is sent before
				// the retry.
				if (dataInfoList.size() > 0) {
					startTansport(dataInfoList);
				}
				if(!ModelManager.getSendModel().isSendingData()){
					break;
				}
				dataInfoList.clear();
				clearTempData();
				toSendSize = 0;
				// free space is read again after the temp files are cleared
				freeSize = PrivateStorageUtils.getFreeStorage(AmiDataStorage.getRootStorage());
				long encryptNeedSize = fileInfo.getSize() * 2;
				// A file that needs more than the free space even after clearing is skipped, and
				// the running total stays 0.
				if (encryptNeedSize <= freeSize) {
					dataInfoList.add(iDataInfo);
					toSendSize = encryptNeedSize;
				}
			}
		}
		// The last open batch is sent only while sending is still active.
		if (dataInfoList.size() > 0 && ModelManager.getSendModel().isSendingData()) {
			startTansport(dataInfoList);
		}
	}
	
    private void clearTempData() {
        try {
            AmiFileUtil.clearDir(CryptManager.getInstance().getDecryptFileDir(
                    dataType));
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
