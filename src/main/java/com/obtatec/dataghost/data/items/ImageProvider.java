package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Images of the external media store, grouped by album (bucket).
 */
public class ImageProvider extends AbstractMediaLoader {

	@Override
	protected Uri getContentUri() {
		return Images.Media.getContentUri(VOLUME_EXTERNAL);
	}

	@Override
	protected String[] getProjection() {
		return new String[] { Images.Media._ID, Images.Media.DATA, Images.Media.SIZE, Images.Media.DATE_MODIFIED, Images.Media.TITLE,
				Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DISPLAY_NAME };
	}

	@Override
	protected String getSortOrder() {
		return Images.Media.TITLE + " asc";
	}

	@Override
	protected String getSelection() {
		// Skips images with empty display names or under 10 * 1024 = 10240 bytes.
		return MediaStore.Files.FileColumns.DISPLAY_NAME + " != '' and " + MediaStore.Files.FileColumns.SIZE + " >=" + 10 * 1024 + " ";
	}

	@Override
	protected List<DataItem> parseCursor(Cursor cursor) {
		List<DataItem> items = new ArrayList<DataItem>();
		// A failing row is logged and skipped; the rest are still read.
		while (cursor.moveToNext()) {
			try {
				MediaDataInfo info = new MediaDataInfo();
				String path = cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.DATA));
				// Falls back to the path's folder when the bucket name is empty.
				String dirName = cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.BUCKET_DISPLAY_NAME));
				if (CommonUtil.isEmpty(dirName)) {
					dirName = getStorageLabel(path);
				}
				info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media._ID)));
				info.setPath(path);
				info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(Images.Media.SIZE)));
				info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)));
				info.setDirName(dirName);
				items.add(info);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return items;
	}
}
