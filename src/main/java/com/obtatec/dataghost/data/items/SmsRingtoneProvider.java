package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信铃声：当前默认通知音。恢复时扫描每个文件，并把它设为默认通知音。
 */
public class SmsRingtoneProvider extends AbstractMediaLoader {

	@Override
	protected Uri getContentUri() {
		return RingtoneManager.getActualDefaultRingtoneUri(DataGhostApp.getInstance(), RingtoneManager.TYPE_NOTIFICATION);
	}

	@Override
	protected String[] getProjection() {
		return new String[] { BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
				MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.DURATION,
				MediaStore.MediaColumns.DISPLAY_NAME };
	}

	@Override
	protected String getSortOrder() {
		return MediaStore.Audio.Media.TITLE_KEY;
	}

	@Override
	protected String getSelection() {
		return null;
	}

	@Override
	protected List<DataItem> parseCursor(Cursor cursor) {
		List<DataItem> items = new ArrayList<DataItem>();
		while (cursor.moveToNext()) {
			try {
				RingToneDataInfo info = new RingToneDataInfo();
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
				info.setId(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
				info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
				info.setPath(path);
				info.setDirName(getStorageLabel(path));
				info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
				info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)));
				items.add(info);
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		return items;
	}

	/**
	 * Returns at once; each file becomes the notification sound when its scan completes.
	 */
	@Override
	public boolean removeItems(List<String> paths, Object param) {
		if (paths == null) {
			return false;
		}
		for (String path : paths) {
			MediaScannerConnection.scanFile(DataGhostApp.getInstance(), new String[] { path }, null, new MediaScanListener(this));
		}
		return true;
	}

	void applyRingtone(Uri uri) {
		RingtoneManager.setActualDefaultRingtoneUri(DataGhostApp.getInstance(), RingtoneManager.TYPE_NOTIFICATION, uri);
	}
}
