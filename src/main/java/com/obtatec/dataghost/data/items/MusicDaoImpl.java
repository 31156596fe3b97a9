/*
 * Lists external audio rows that are flagged as music and have a non-zero size, sorted by title.
 * Each row becomes a MediaDataInfo whose folder name comes from its path.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicDaoImpl extends FileDao {

	@Override
	protected String getSortOrder() {
		// 按内容名称排序
		return Audio.Media.TITLE + " asc";
	}

	@Override
	protected String[] buildColumns() {
		// The first four columns match FileDao's index constants; the display name is read by name
		// instead.
		return new String[] { Audio.Media._ID, Audio.Media.DATA, Audio.Media.SIZE, Audio.Media.DATE_MODIFIED, Audio.Media.DISPLAY_NAME, Audio.Media.TITLE };
	}

	@Override
	protected Uri getContentUri() {
		return Audio.Media.getContentUri(EXTERNAL);
	}

	@Override
	protected List<IDataInfo> buildDataInfo(Cursor cursor) {
		List<IDataInfo> items = new ArrayList<IDataInfo>();
		if (cursor.moveToFirst()) {
			do {
				MediaDataInfo mediaInfo = new MediaDataInfo();
				try {
					long id = cursor.getLong(COLUMN_ID);
					String path = cursor.getString(COLUMN_PATH);
					long size = cursor.getLong(COLUMN_SIZE);
					// Files.FileColumns.DISPLAY_NAME and Audio.Media.DISPLAY_NAME name the same
					// column, so this lookup finds the projected one.
					String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
					mediaInfo.setId(id);
					mediaInfo.setPath(path);
					// A path with fewer than three "/"-separated parts gets the folder name
					// "others".
					mediaInfo.setDirName(getDirNameByPath(path));
					mediaInfo.setSize(size);
					mediaInfo.setDisplayName(displayName);
					items.add(mediaInfo);
				} catch (Exception e) {
					LogUtil.e(e);
				}
			} while (cursor.moveToNext());
		}
		return items;
	}

	@Override
	protected String buildQueryAllSelection() {
		// Excludes rows whose is_music flag is 0 and rows whose size is 0.
		return Audio.Media.IS_MUSIC + " != 0 and " + Audio.Media.SIZE + " != 0 ";
	}
}
