/*
 * Base class for file-backed data types. Subclasses supply the content URI, projection, selection
 * and sort order, and query() combines them into one ContentResolver query. queryAll passes the
 * cursor to the subclass's buildDataInfo and closes it, while queryBasicInfo reports its row
 * count. insert asks the media scanner to index restored files, and load maps each item to a
 * SendDataInfo for transfer.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDao;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于文件的数据接口，可以实现默认的文件备份还原
 *
 */
public abstract class FileDao implements IDao {
	public static final String EXTERNAL = "external";
	/**
	 * Column positions shared by all subclasses, so buildColumns must list id, path, size and
	 * modified date first, in this order.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_PATH = 1;
	public static final int COLUMN_SIZE = 2;
	public static final int COLUMN_DATE = 3;

	protected abstract String[] buildColumns();

	protected abstract String buildQueryAllSelection();

	protected abstract Uri getContentUri();

	protected abstract String getSortOrder();

	protected abstract List<IDataInfo> buildDataInfo(Cursor cursor);

	@Override
	public List<IDataInfo> query(IQueryCondition condition) {
		// Only a null condition is handled; a non-null one returns null, not an empty list.
		if (condition == null) {
			return queryAll();
		}
		return null;
	}

	/**
	 * @see IDao#queryBasicInfo()
	 */
	@Override
	public BasicInfo queryBasicInfo() {
		// A null cursor, from a failed or null query, yields a fresh BasicInfo with no count set.
		Cursor cursor = query();
		if (cursor == null) {
			LogUtil.e("没有数据");
			return new BasicInfo();
		}
		int count = cursor.getCount();
		BasicInfo basicInfo = new BasicInfo();
		basicInfo.setCount(count);
		cursor.close();
		return basicInfo;
	}

	public List<IDataInfo> queryAll() {
		Cursor cursor = query();
		if (cursor != null) {
			// The cursor is closed right after buildDataInfo returns, so a subclass must not keep
			// it.
			List<IDataInfo> dataInfos = buildDataInfo(cursor);
			cursor.close();
			return dataInfos;
		}
		return new ArrayList<IDataInfo>();
	}

	protected Cursor query() {
		Cursor cursor = null;
		try {
			// Any exception from the resolver is logged and becomes a null cursor, which callers
			// treat as no data.
			cursor = DataGhostApp.getConext().getContentResolver().query(getContentUri(), buildColumns(), buildQueryAllSelection(), null, getSortOrder());
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return cursor;
	}

	protected String getDirNameByPath(String path) {
		// Takes the parent folder name. "/storage/Music/a.mp3" splits into "", "storage", "Music"
		// and "a.mp3", which yields "Music". "/a.mp3" gives only two parts and falls back to
		// "others".
		String[] paths = path.split("/");
		int length = paths.length;
		if (length > 2) {
			return paths[length - 2];
		} else {
			LogUtil.e("path 不符合预期规范" + path);
			return "others";
		}
	}

	/**
	 * 扫描指定文件，通知文件系统，以便刷新媒体库
	 */
	protected void scanFile(String[] paths, String[] mimeTypes) {
		if (paths != null) {
			try {
				MediaScannerConnection.OnScanCompletedListener listener = new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						LogUtil.d("scan file end!");
					}
				};
				// Completion is reported asynchronously and only logged, so callers get no signal
				// of whether the scan succeeded.
				MediaScannerConnection.scanFile(DataGhostApp.getConext(), paths, mimeTypes, listener);
			} catch (Exception e) {
			    LogUtil.e(e);
			}
		}
	}

	protected String getNameFromFilepath(String filepath) {
		// "/docs/a.pdf" yields "a.pdf", and a string without '/' yields "".
		int pos = filepath.lastIndexOf('/');
		if (pos != -1) {
			return filepath.substring(pos + 1);
		}
		return "";
	}

	@Override
	public boolean insert(List<String> paths, Object data) {
		if (paths != null) {
			final String[] insertPaths = new String[paths.size()];
			paths.toArray(insertPaths);
			// A true result only means the scan was requested; a null list returns false.
			scanFile(insertPaths, null);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<SendDataInfo> load(List<IDataInfo> dataInfos) throws Exception {
		List<SendDataInfo> list = new ArrayList<SendDataInfo>();
		for (IDataInfo dataInfo : dataInfos) {
			try {
				SendDataInfo sendInfo = new SendDataInfo(dataInfo.getPath(), dataInfo.getID(), dataInfo.getSize());
				list.add(sendInfo);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		return list;
	}

	@Override
	public List<SendDataInfo> loadAndPackage(List<IDataInfo> dataInfos) throws Exception {
		// No separate packaging step exists; the result is the same as load.
		return load(dataInfos);
	}

	@Override
	public boolean isEffective(Object path) {
		// The argument must be a String path, or the cast throws ClassCastException.
		return CommonUtil.isFileExist((String) path);
	}


}
