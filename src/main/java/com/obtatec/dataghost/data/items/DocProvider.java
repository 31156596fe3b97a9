package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 文档数据提供者：外部存储中按mime类型识别的文档，隐藏文件除外
 */
public class DocProvider extends AbstractMediaLoader {

	/**
	 * Mime types counted as documents; the query selection is built from this set.
	 */
	private static final HashSet<String> DOC_MIME_TYPES = new HashSet<String>();

	static {
		DOC_MIME_TYPES.add("text/plain");
		DOC_MIME_TYPES.add("application/pdf");
		DOC_MIME_TYPES.add("application/msword");
		DOC_MIME_TYPES.add("application/vnd.ms-excel");
		DOC_MIME_TYPES.add("text/html");
		DOC_MIME_TYPES.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		DOC_MIME_TYPES.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		DOC_MIME_TYPES.add("application/vnd.ms-powerpoint");
		DOC_MIME_TYPES.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
	}

	@Override
	protected Uri getContentUri() {
		return MediaStore.Files.getContentUri(VOLUME_EXTERNAL);
	}

	@Override
	protected String[] getProjection() {
		return new String[] { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.DISPLAY_NAME };
	}

	@Override
	protected String getSortOrder() {
		return MediaStore.Files.FileColumns.TITLE + " asc";
	}

	@Override
	protected String getSelection() {
		// Gives "( mime_type ='a') OR ( mime_type ='b')" for two types.
		StringBuilder selection = new StringBuilder();
		for (Iterator<String> iterator = DOC_MIME_TYPES.iterator(); iterator.hasNext();) {
			selection.append("( mime_type ='" + iterator.next() + "')");
			if (iterator.hasNext()) {
				selection.append(" OR ");
			}
		}
		return selection.toString();
	}

	@Override
	protected List<DataItem> parseCursor(Cursor cursor) {
		List<DataItem> items = new ArrayList<DataItem>();
		while (cursor.moveToNext()) {
			try {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
				if (CommonUtil.isFileHidden(path)) {
					continue;
				}
				MediaDataInfo info = new MediaDataInfo();
				info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
				info.setPath(path);
				info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)));
				info.setDisplayName(getFileName(path));
				info.setDirName(getStorageLabel(path));
				items.add(info);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return items;
	}

	/**
	 * Hidden files are not counted, so the count matches the listed items.
	 */
	@Override
	public Counter getCounter() {
		Counter counter = new Counter();
		counter.setCount(queryItems().size());
		return counter;
	}
}
