/*
 * Lists external images that have a non-empty display name and a size of at least 10 KiB, sorted
 * by title. Each row becomes a MediaDataInfo grouped by its bucket name or, failing that, its
 * folder name.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageDaoImpl extends FileDao {

	@Override
	public String[] buildColumns() {
		return new String[] { Images.Media._ID, Images.Media.DATA, Images.Media.SIZE, Images.Media.DATE_MODIFIED, Images.Media.TITLE,
				Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Files.FileColumns.DISPLAY_NAME };
	}

	@Override
	public String buildQueryAllSelection() {
		// With 10 * 1024 the size bound is 10240 bytes, so smaller images are left out.
		return MediaStore.Files.FileColumns.DISPLAY_NAME + " != '' and " + MediaStore.Files.FileColumns.SIZE + " >=" + 10 * 1024 + " ";
	}

	@Override
	public Uri getContentUri() {
		return Images.Media.getContentUri(EXTERNAL);
	}

	@Override
	public String getSortOrder() {
		return Images.Media.TITLE + " asc";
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
					// This column and the bucket name are looked up by name, so only the first
					// four columns depend on their position in buildColumns.
					String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));

					String dirName = cursor.getString(cursor.getColumnIndexOrThrow(Images.Media.BUCKET_DISPLAY_NAME));
					// An empty bucket name falls back to the path's parent folder, or "others" for
					// a path with fewer than three segments.
					if (CommonUtil.isEmpty(dirName)) {
						dirName = getDirNameByPath(path);
					}
					mediaInfo.setDirName(dirName);
					mediaInfo.setId(id);
					mediaInfo.setPath(path);

					mediaInfo.setSize(size);
                    mediaInfo.setDisplayName(displayName);
					items.add(mediaInfo);
				} catch (Exception e) {
					// A failing row is logged and dropped, and the loop moves on to the next row.
					LogUtil.e(e);
				}
			} while (cursor.moveToNext());
		}
		return items;
	}
}
