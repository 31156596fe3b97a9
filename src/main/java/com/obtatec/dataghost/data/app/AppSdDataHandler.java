/*
 * Offers the files that apps keep on shared storage as transfer items, one item per regular file
 * found under the folders each app entity names. AppDataManager supplies the package names and
 * root folders, and a depth-first walk turns each file into an AppSdFile tagged with its package.
 * The count shown comes from DataModelManager, not from this walk, and receiving needs no cleanup
 * here, so removeItems does nothing.
 */
package com.obtatec.dataghost.data.app;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppSdDataHandler implements DataProvider {

	@Override
	public List<DataItem> loadItems(DataMarker marker) {
		if (marker == null) {
			return loadSdDataFiles();
		}
		return null;
	}

	@Override
	public boolean removeItems(List<String> paths, Object tag) {
		// Received SD files need no post-processing here, so this always reports success and
		// leaves the paths untouched.
		return true;
	}

	@Override
	public List<SendDataInfo> toSendData(List<DataItem> items) throws Exception {
		List<SendDataInfo> list = new ArrayList<SendDataInfo>();
		for (DataItem item : items) {
			try {
				// Each file is sent under its own path, ID and size; an item whose record cannot
				// be built is logged and left out while the rest are still sent.
				SendDataInfo sendData = new SendDataInfo(item.getPath(), item.getID(), item.getSize());
				list.add(sendData);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return list;
	}

	@Override
	public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception {
		return toSendData(items);
	}

	@Override
	public Counter getCounter() {
		Counter counter = new Counter();
		// The count is read from DataModelManager instead of walking the folders again, so it can
		// differ from what loadSdDataFiles currently finds.
		counter.setCount(DataModelManager.getInstance().getCount(DataType.APP_SD_DATA));
		return counter;
	}

	@Override
	public boolean removeItem(Object tag) {
		// Despite the name this only checks whether the file at tag still exists and deletes
		// nothing.
		return CommonUtil.isFileExist((String) tag);
	}

	public List<DataItem> loadSdDataFiles() {
		Logger.info("start time = " + System.currentTimeMillis());
		Iterable<SdDataEntity> datas = AppDataManager.getInstance().getEntities();
		List<DataItem> result = new ArrayList<DataItem>();
		for (SdDataEntity data : datas) {
			List<String> paths = data.getPaths();
			for (String path : paths) {
				collectFiles(new File(path), data.getPackageName(), result);
			}
		}
		Logger.info("end time = " + System.currentTimeMillis() + " / filesCount = " + result.size());
		return result;
	}

	// 获取文件夹下所有文件
	private void collectFiles(File folder, String packageName, List<DataItem> result) {
		if (folder.exists()) {
			if (folder.isDirectory()) {
				File[] files = folder.listFiles();
				if (files == null || files.length == 0) {
					return;
				}
				for (File file : files) {
					collectFiles(file, packageName, result);
				}
			} else {
				result.add(new AppSdFile(folder.getAbsolutePath(), packageName));
			}
		} else {
			Logger.warn("folder is not exsist -- " + folder.getAbsolutePath());
		}
	}

}
