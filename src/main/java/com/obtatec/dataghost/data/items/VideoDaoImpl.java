/*
 * Describes the external video collection for the shared FileDao query: the projection, a filter
 * that drops rows with an empty display name or zero size, ascending title order and the external
 * video URI. buildDataInfo turns each row into a MediaDataInfo whose directory name comes from the
 * bucket name, or is derived from the path when the bucket name is empty.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDaoImpl extends FileDao {

    @Override
    protected String getSortOrder() {
        return "title asc";
    }

    @Override
    protected String[] buildColumns() {
        return new String[] { BaseColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME };
    }

    @Override
    protected String buildQueryAllSelection() {
        return "_display_name != '' and _size != 0 ";
    }

    @Override
    protected Uri getContentUri() {
        return MediaStore.Video.Media.getContentUri("external");
    }

    @Override
    protected List<IDataInfo> buildDataInfo(Cursor cursor) {
        List<IDataInfo> items = new ArrayList<IDataInfo>();
        // moveToFirst returns false on an empty cursor, so the result stays empty; the cursor is
        // dereferenced without a null check.
        if (cursor.moveToFirst()) {
            do {
                MediaDataInfo info = new MediaDataInfo();
                try {
                    // These positional reads depend on the order in buildColumns: index 0 is _ID,
                    // 1 is DATA and 2 is SIZE.
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    long size = cursor.getLong(2);
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    String dirName = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                    // A directory name is needed because ItemsDataManager groups items by it and
                    // drops any item whose directory name is null or empty.
                    if (CommonUtil.isEmpty(dirName)) {
                        dirName = getDirNameByPath(path);
                    }
                    info.setId(id);
                    info.setPath(path);
                    info.setDirName(dirName);
                    info.setSize(size);
                    info.setDisplayName(displayName);
                    items.add(info);
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            } while (cursor.moveToNext());
        }
        return items;
    }

}
