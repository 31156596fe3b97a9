/*
 * Lists audio files from the external media store as ringtone entries, and sets the system
 * notification sound to files passed to insert. queryExternalData runs a query against the
 * external audio URI, built from the column, selection and sort-order hooks below, then maps each
 * row to a RingToneDataInfo in buildDataInfo and closes the cursor. getContentUri returns the
 * current default notification sound URI rather than a collection URI. insert asks the media
 * scanner to index each path, and as each scan finishes it makes the resulting URI the
 * notification sound.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.env.DataGhostApp;

import java.util.ArrayList;
import java.util.List;

public class SmsRingToneDaoImpl extends FileDao {

    /**
     * The finally block closes the cursor even if mapping a row throws; a null cursor from a
     * failed query yields an empty list.
     */
    public List<IDataInfo> queryExternalData() {
        Cursor cursor = queryExternal();
        try {
            return buildDataInfo(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Any exception from the content resolver is swallowed, so callers get null and must treat it
     * as no data.
     */
    private Cursor queryExternal() {
        Cursor cursor = null;
        try {
            cursor = DataGhostApp.getConext().getContentResolver().query(getExternalUri(), buildColumns(),
                    buildQueryAllSelection(), null, getSortOrder());
        } catch (Exception e) {

        }
        return cursor;
    }

    protected Uri getExternalUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected List<IDataInfo> buildDataInfo(Cursor cursor) {
        List<IDataInfo> dataInfos = new ArrayList<IDataInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RingToneDataInfo info = new RingToneDataInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException for a column missing from
                // the projection; every column read in this loop is listed in buildColumns.
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                String display_name = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // The duration is read as an int and widened to long before it is stored.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                info.setId(id);
                info.setDisplayName(display_name);
                info.setPath(path);
                info.setSize(size);
                info.setDuration(duration);
                dataInfos.add(info);
            }
        }
        return dataInfos;
    }

    @Override
    protected String getSortOrder() {
        return MediaStore.Audio.Media.TITLE_KEY;
    }

    @Override
    protected String[] buildColumns() {
        return new String[] { BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.TITLE, MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.MediaColumns.DISPLAY_NAME };
    }

    @Override
    protected String buildQueryAllSelection() {
        // A null selection applies no filter, so every row in the external audio collection is
        // returned.
        return null;
    }

    @Override
    protected Uri getContentUri() {
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(DataGhostApp.getConext(),
                RingtoneManager.TYPE_NOTIFICATION);
        return uri;
    }

    @Override
    public boolean insert(List<String> paths, Object data) {
        for (String path : paths) {
            MediaScannerConnection.scanFile(DataGhostApp.getConext(), new String[] { path }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            setRingTone(uri);
                        }
                    });
        }
        return true;
    }

    private void setRingTone(Uri uri) {
        RingtoneManager.setActualDefaultRingtoneUri(DataGhostApp.getConext(), RingtoneManager.TYPE_NOTIFICATION,
                uri);
    }
}
