package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos of the external media store, grouped by album (bucket).
 */
public class VideoProvider extends AbstractMediaLoader {

	@Override
	protected Uri getContentUri() {
		return MediaStore.Video.Media.getContentUri(VOLUME_EXTERNAL);
	}

	@Override
	protected String[] getProjection() {
		return new String[] { BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
				MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME,
				MediaStore.MediaColumns.TITLE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME };
	}

	@Override
	protected String getSortOrder() {
		return "title asc";
	}

	@Override
	protected String getSelection() {
		// Entries with an empty display name or zero size are left out of the listing.
		return "_display_name != '' and _size != 0 ";
	}

	@Override
	protected List<DataItem> parseCursor(Cursor cursor) {
		List<DataItem> items = new ArrayList<DataItem>();
		while (cursor.moveToNext()) {
			try {
				MediaDataInfo info = new MediaDataInfo();
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				String dirName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
				if (CommonUtil.isEmpty(dirName)) {
					dirName = getStorageLabel(path);
				}
				info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
				info.setPath(path);
				info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
				info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
				info.setDirName(dirName);
				items.add(info);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return items;
	}
}
