package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Music of the external media store, grouped by folder.
 */
public class MusicProvider extends AbstractMediaLoader {

	@Override
	protected Uri getContentUri() {
		return Audio.Media.getContentUri(VOLUME_EXTERNAL);
	}

	@Override
	protected String[] getProjection() {
		return new String[] { Audio.Media._ID, Audio.Media.DATA, Audio.Media.SIZE, Audio.Media.DATE_MODIFIED, Audio.Media.DISPLAY_NAME, Audio.Media.TITLE };
	}

	@Override
	protected String getSortOrder() {
		// 按内容名称排序
		return Audio.Media.TITLE + " asc";
	}

	@Override
	protected String getSelection() {
		// Keeps rows marked as music with a nonzero size.
		return Audio.Media.IS_MUSIC + " != 0 and " + Audio.Media.SIZE + " != 0 ";
	}

	@Override
	protected List<DataItem> parseCursor(Cursor cursor) {
		List<DataItem> items = new ArrayList<DataItem>();
		while (cursor.moveToNext()) {
			try {
				MediaDataInfo info = new MediaDataInfo();
				String path = cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.DATA));
				info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(Audio.Media._ID)));
				info.setPath(path);
				info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(Audio.Media.SIZE)));
				info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(Audio.Media.DISPLAY_NAME)));
				info.setDirName(getStorageLabel(path));
				items.add(info);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return items;
	}
}
