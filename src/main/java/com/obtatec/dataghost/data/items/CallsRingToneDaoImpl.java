/*
 * Reads and restores the call ringtones for two slots. query resolves each slot's current ringtone
 * URI and, when that URI cannot be opened, falls back to a default URI stored in system settings.
 * The private buildDataInfo then turns the first matching media row into a RingToneDataInfo.
 * insert scans restored files into the media library and assigns each resulting URI to the first
 * or second ringtone type, with isSIM1Setted making the first-type assignment happen once per
 * instance. The cursor hooks inherited from FileDao return null because query and insert are
 * overridden.
 */
package com.obtatec.dataghost.data.items;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.data.IQueryCondition;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallsRingToneDaoImpl extends FileDao{
	
	// 判断是否设置了第一个sim卡铃声，以防连续设置时会出现影响
	private boolean isSIM1Setted = false;

	/**
	 * Returns null; this class builds its list in query(IQueryCondition) instead of through the
	 * shared cursor path in FileDao.
	 */
	@Override
	protected String[] buildColumns() {
		return null;
	}

	@Override
	protected String buildQueryAllSelection() {
		return null;
	}

	@Override
	protected Uri getContentUri() {
		return null;
	}

	@Override
	protected String getSortOrder() {
		return null;
	}

	@Override
	protected List<IDataInfo> buildDataInfo(Cursor cursor) {
		return null;
	}
	
	@Override
	public List<IDataInfo> query(IQueryCondition condition) {
		// Only a null condition is supported; any other condition yields null rather than an empty
		// list.
		if (condition == null) {
			List<IDataInfo> dataList = new ArrayList<IDataInfo>();

			Context context = DataGhostApp.getConext();

			Uri ringToneUri1 = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
			// Fallback URI for the first slot, read from a system settings key. A missing setting
			// leaves defaultRingToneUri1 null, which turns off the fallback branch in
			// buildDataInfo.
			String defaultUri1Str = Settings.System.getString(DataGhostApp.getConext().getContentResolver(),
							"mtk_audioprofile_default_ringtone");

			Uri defaultRingToneUri1 = null;
			if (defaultUri1Str != null) {
				defaultRingToneUri1 = Uri.parse(defaultUri1Str);
			}

			// Null when neither the current nor the fallback ringtone yields a row, so the
			// returned list holds zero, one or two entries.
			RingToneDataInfo ringToneDataInfo1 = buildDataInfo(context, ringToneUri1, defaultRingToneUri1);
			if (ringToneDataInfo1 != null) {
				dataList.add(ringToneDataInfo1);
			}

			// 第二张卡的铃声类型
			Uri ringToneUri2 = RingtoneManager.getActualDefaultRingtoneUri(context, 16);
			String defaultUri2Str = Settings.System.getString(DataGhostApp.getConext().getContentResolver(),
							"mtk_audioprofile_default_ringtone2");

			Uri defaultRingToneUri2 = null;
			if (defaultUri2Str != null) {
				defaultRingToneUri2 = Uri.parse(defaultUri2Str);
			}

			RingToneDataInfo ringToneDataInfo2 = buildDataInfo(context, ringToneUri2, defaultRingToneUri2);
			if (ringToneDataInfo2 != null) {
				dataList.add(ringToneDataInfo2);
			}
			return dataList;
		} else {
			return null;
		}
	}

	/**
	 * Picks the source row and returns null on any logged exception. If the current URI cannot be
	 * opened and a fallback exists, it looks up the fallback's numeric id in the internal audio
	 * table. Otherwise it queries the current URI directly when that URI is a media or content
	 * URI. The cursor is closed on every path.
	 */
	private RingToneDataInfo buildDataInfo(Context context, Uri ringToneUri, Uri defaultRingToneUri) {
		Cursor cursor = null;
		try {
			// Stays 0 unless the fallback branch runs, so a ringtone read straight from its
			// current URI reports id 0. A fallback URI ending in /42 gives id 42.
			long defaultId = 0;
			if (ringToneUri != null && defaultRingToneUri != null && !isRingtoneExist(context, ringToneUri)) {
				defaultId = ContentUris.parseId(defaultRingToneUri);
				Uri defaultUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
				cursor = context.getContentResolver().query(defaultUri, null, MediaStore.Audio.Media._ID + "=?",
						new String[] { String.valueOf(defaultId) }, null);
			} else if (ringToneUri != null) {
				// Both branches run the same query. A URI with any other authority and scheme,
				// such as a file URI, leaves the cursor null and the method returns null.
				if (MediaStore.AUTHORITY.equals(ringToneUri.getAuthority())) {
					cursor = context.getContentResolver().query(ringToneUri, null, null, null, null);
				} else if (ContentResolver.SCHEME_CONTENT.equals(ringToneUri.getScheme())) {
					cursor = context.getContentResolver().query(ringToneUri, null, null, null, null);
				}
			}
			// Only the first row is used. The columns are looked up by name because the projection
			// is null, which requests all columns.
			if (cursor != null && cursor.moveToFirst()) {
				RingToneDataInfo dataInfo = new RingToneDataInfo();
				dataInfo.setId(defaultId);
				dataInfo.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
				dataInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
				dataInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
				dataInfo.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
				return dataInfo;
			} else {
				return null;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return null;
	}

	/**
	 * 判断媒体库中是否存在该铃声
	 */
	private boolean isRingtoneExist(Context context, Uri id) {
		// A ringtone counts as existing when its URI can be opened for reading; a
		// FileNotFoundException leaves the result false. Other exceptions propagate to the caller,
		// whose catch returns null. The descriptor is closed at once because only openability
		// matters.
		AssetFileDescriptor fd = null;
		boolean isExist = false;
		try {
			fd = context.getContentResolver().openAssetFileDescriptor(id, "r");
			if (fd != null) {
				isExist = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} finally {
			if (fd != null) {
				try {
					fd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isExist;
	}


	/**
	 * Returns the Ringtone title for a URI string, or null when parsing, lookup or getTitle
	 * throws.
	 */
	private String getTitle(String key) {
		String title = null;
		try {
			Ringtone mRingtone = RingtoneManager.getRingtone(DataGhostApp.getConext(), Uri.parse(key));
			title = mRingtone.getTitle(DataGhostApp.getConext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}
	
	@Override
	public boolean insert(final List<String> paths, Object data) {
		// Starts one asynchronous scan per path. The callbacks can arrive in any order and after
		// insert has already returned true.
		for(int i = 0; i < paths.size(); i++){
			LogUtil.i("path=" + paths.get(i));
			MediaScannerConnection.scanFile(DataGhostApp.getConext(), new String[] { paths.get(i) }, null, new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							// The first path goes to the default ringtone type only while
							// isSIM1Setted is false. Every other path, or a later match of the
							// first path, is set under type 16.
							if (path.equals(paths.get(0)) && !isSIM1Setted) {
								isSIM1Setted = true;
								RingtoneManager.setActualDefaultRingtoneUri(DataGhostApp.getConext(), RingtoneManager.TYPE_RINGTONE, uri);
							} else {
								RingtoneManager.setActualDefaultRingtoneUri(DataGhostApp.getConext(), 16, uri);
							}
						}
					});
		}
		return true;	
	}
}
