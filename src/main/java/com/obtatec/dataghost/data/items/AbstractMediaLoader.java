/*
 * Queries the platform content resolver for media records and serves them through DataProvider.
 * Subclasses supply the URI, projection, selection, sort order and the parsing from cursor to
 * DataItem list. queryCursor runs the query, and queryItems and getCounter close the cursor
 * afterwards. Removal only asks the media scanner to rescan the paths, and sending copies each
 * item's path, ID and size.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataProvider;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMediaLoader implements DataProvider {
	public static final int SCAN_STATE_IDLE = 0;
	public static final int SCAN_STATE_RUNNING = 1;
	public static final int SCAN_STATE_DONE = 2;
	public static final int SCAN_STATE_FAILED = 3;

	public static final String VOLUME_EXTERNAL = "external";

	protected abstract Uri getContentUri();

	protected abstract String[] getProjection();

	protected abstract String getSortOrder();

	protected abstract String getSelection();

	protected abstract List<DataItem> parseCursor(Cursor cursor);

	@Override
	public List<DataItem> loadItems(DataMarker dataMarker) {
		// Only a null marker runs a query; any other marker returns null, not an empty list.
		if (dataMarker == null) {
			return queryItems();
		}
		return null;
	}

	@Override
	public boolean removeItems(List<String> pathList, Object param) {
		if (pathList == null) {
			return false;
		}
		// Files are not deleted here: the paths go to the media scanner, and true is returned
		// before the scan ends.
		scanMediaFiles(pathList.toArray(new String[] {}), null);
		return true;
	}

	@Override
	public List<SendDataInfo> toSendData(List<DataItem> items) throws Exception {
	    List<SendDataInfo> sendDataInfos = new ArrayList<SendDataInfo>();
        for(DataItem dataItem : items){
            // An item whose conversion throws is logged and skipped, so the result may be shorter
            // than items.
            try {
                SendDataInfo sendDataInfo = new SendDataInfo(dataItem.getPath(), dataItem.getID(), dataItem.getSize());
                sendDataInfos.add(sendDataInfo);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return sendDataInfos;
	}

	@Override
	public List<SendDataInfo> toSendDataBatch(List<DataItem> items) throws Exception {
	    return toSendData(items);
	}

	@Override
	public Counter getCounter() {
		Cursor cursor = queryCursor();
		if (cursor == null) {
			Logger.warn("没有数据");
			return new Counter();
		}
		int count = cursor.getCount();

		Counter counter = new Counter();
		counter.setCount(count);
		cursor.close();
		return counter;
	}

	@Override
	public boolean removeItem(Object param) {
		return CommonUtil.isFileExist((String) param);
	}

	public List<DataItem> queryItems() {
		Cursor cursor = queryCursor();
	    if (cursor != null) {
            List<DataItem> records = parseCursor(cursor);
	        cursor.close();
	        return records;
	    }
		return new ArrayList<DataItem>();
	}

	/**
	 * Exceptions are logged and become a null return; a non-null cursor belongs to the caller, who
	 * must close it.
	 */
	protected Cursor queryCursor() {
		Cursor cursor = null;
		try {
			cursor = DataGhostApp.getInstance().getContentResolver().query(getContentUri(), getProjection(), getSelection(), null, getSortOrder());
		} catch (Exception e) {
			Logger.e(e);
		}
		return cursor;
	}

	protected String getStorageLabel(String path) {
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String[] sdcardPathArr = sdcardPath.split("/");
		String[] pathArr = path.split("/");
		int len = pathArr.length;
		// Example with external storage at /storage/emulated/0: /storage/emulated/0/Music/a.mp3
		// splits into 6 parts and returns Music, while /storage/emulated/0/a.mp3 has pathArr[3]
		// equal to 0 and 3 <= 4, so the phone storage label is returned.
		if (path.contains(sdcardPath)) {
			if ("0".equals(pathArr[len - 2]) && ((len - 2) <= sdcardPathArr.length)) {
				return DataGhostApp.getInstance().getString(R.string.phone_storage);
			} else {
				return pathArr[len - 2];
			}
		} else if (len > 2) {
			String letter = pathArr[len - 2];
			if ((len - 1) <= 3) {
				letter = "SDCARD";
			}
			return letter;
		}
		Logger.warn("path 不符合预期规范" + path);
		return "others";
	}

	protected String getFileName(String filePath) {
		String fileName = "";
		// b/c.mp3 gives c.mp3; a trailing slash gives an empty name, and a path with no slash
		// gives an empty string, not the whole path.
		int splash = filePath.lastIndexOf('/');
		if (splash != -1) {
			fileName = filePath.substring(splash + 1);
		}
		return fileName;
	}

	protected void scanMediaFiles(String[] filePaths, String[] mimeTypes) {
		if (filePaths == null) {
			return;
		}
		try {
			MediaScannerConnection.scanFile(DataGhostApp.getInstance(), filePaths, mimeTypes, new ScanEndLogListener(this));
		} catch (Exception e) {
			Logger.e(e);
		}
	}
}
