package com.obtatec.dataghost.data.items;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.obtatec.dataghost.data.Counter;
import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电铃声：第一张卡（TYPE_RINGTONE）和第二张卡（类型16）的默认铃声。恢复时扫描文件后设为铃声。
 */
public class CallsRingtoneProvider extends AbstractMediaLoader {

	private static final int TYPE_RINGTONE_SIM2 = 16;

	// 判断是否设置了第一个sim卡铃声，以防连续设置时会出现影响
	boolean defaultSet = false;

	@Override
	protected Uri getContentUri() {
		return RingtoneManager.getActualDefaultRingtoneUri(DataGhostApp.getInstance(), RingtoneManager.TYPE_RINGTONE);
	}

	@Override
	protected String[] getProjection() {
		return null;
	}

	@Override
	protected String getSortOrder() {
		return null;
	}

	@Override
	protected String getSelection() {
		return null;
	}

	@Override
	protected List<DataItem> parseCursor(Cursor cursor) {
		List<DataItem> items = new ArrayList<DataItem>();
		if (cursor.moveToFirst()) {
			RingToneDataInfo info = readRingtone(cursor, 0);
			if (info != null) {
				items.add(info);
			}
		}
		return items;
	}

	/**
	 * Only the unconditioned query is served; any marker yields null, not an empty list.
	 */
	@Override
	public List<DataItem> loadItems(DataMarker marker) {
		if (marker != null) {
			return null;
		}
		List<DataItem> items = new ArrayList<DataItem>();
		Context context = DataGhostApp.getInstance();
		RingToneDataInfo sim1 = buildItem(context, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE),
				readDefaultUri(context, "mtk_audioprofile_default_ringtone"));
		if (sim1 != null) {
			items.add(sim1);
		}
		// 第二张卡的铃声类型
		RingToneDataInfo sim2 = buildItem(context, RingtoneManager.getActualDefaultRingtoneUri(context, TYPE_RINGTONE_SIM2),
				readDefaultUri(context, "mtk_audioprofile_default_ringtone2"));
		if (sim2 != null) {
			items.add(sim2);
		}
		return items;
	}

	@Override
	public Counter getCounter() {
		Counter counter = new Counter();
		counter.setCount(loadItems(null).size());
		return counter;
	}

	/**
	 * Each file is scanned; the first path becomes the first card's ringtone, the others the
	 * second card's (see RingtoneScanListener). Returns before the scans finish.
	 */
	@Override
	public boolean removeItems(List<String> paths, Object param) {
		if (paths == null || paths.isEmpty()) {
			return false;
		}
		for (String path : paths) {
			Logger.info("path=" + path);
			MediaScannerConnection.scanFile(DataGhostApp.getInstance(), new String[] { path }, null, new RingtoneScanListener(this, paths));
		}
		return true;
	}

	private Uri readDefaultUri(Context context, String key) {
		String uri = Settings.System.getString(context.getContentResolver(), key);
		return uri == null ? null : Uri.parse(uri);
	}

	/**
	 * When the current ringtone file cannot be opened, the stored default in the internal audio
	 * table is used. Returns null when no row is found or on any error.
	 */
	private RingToneDataInfo buildItem(Context context, Uri ringtoneUri, Uri defaultUri) {
		Cursor cursor = null;
		try {
			long defaultId = 0;
			if (ringtoneUri != null && defaultUri != null && !isRingtoneExist(context, ringtoneUri)) {
				defaultId = ContentUris.parseId(defaultUri);
				cursor = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + "=?",
						new String[] { String.valueOf(defaultId) }, null);
			} else if (ringtoneUri != null) {
				if (MediaStore.AUTHORITY.equals(ringtoneUri.getAuthority())) {
					cursor = context.getContentResolver().query(ringtoneUri, null, null, null, null);
				} else if (ContentResolver.SCHEME_CONTENT.equals(ringtoneUri.getScheme())) {
					cursor = context.getContentResolver().query(ringtoneUri, null, null, null, null);
				}
			}
			if (cursor != null && cursor.moveToFirst()) {
				return readRingtone(cursor, defaultId);
			}
		} catch (Exception e) {
			Logger.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private RingToneDataInfo readRingtone(Cursor cursor, long id) {
		try {
			RingToneDataInfo info = new RingToneDataInfo();
			String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			info.setId(id);
			info.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
			info.setPath(path);
			info.setDirName(getStorageLabel(path));
			info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)));
			info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
			return info;
		} catch (Exception e) {
			Logger.e(e);
			return null;
		}
	}

	/**
	 * 判断媒体库中是否存在该铃声
	 */
	private boolean isRingtoneExist(Context context, Uri uri) {
		AssetFileDescriptor fd = null;
		try {
			fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
			return fd != null;
		} catch (Exception e) {
			Logger.e(e);
			return false;
		} finally {
			if (fd != null) {
				try {
					fd.close();
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}
	}
}
