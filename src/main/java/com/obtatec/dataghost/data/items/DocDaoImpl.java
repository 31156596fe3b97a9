/*
 * Lists document files from the external files table whose MIME type is in a fixed set, skipping
 * hidden files. buildQueryAllSelection turns the set into an OR-ed mime_type clause, which
 * FileDao.query sends along with the column list and title sort. buildDataInfo turns the rows into
 * MediaDataInfo objects, and queryBasicInfo counts the same rows minus hidden ones.
 */
package com.obtatec.dataghost.data.items;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;

import com.obtatec.dataghost.data.BasicInfo;
import com.obtatec.dataghost.data.IDataInfo;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 文档Dao
 * 
 */
public class DocDaoImpl extends FileDao {

    /**
     * MIME types treated as documents; each becomes one mime_type term in the selection. HashSet
     * iteration order only changes the order of those OR-ed terms.
     */
    private static HashSet<String> sDocMimeTypesSet = new HashSet<String>() {
        {
            add("text/plain");
            add("application/pdf");
            add("application/msword");
            add("application/vnd.ms-excel");
            add("text/html");
            add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            add("application/vnd.ms-powerpoint");
            add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
        }
    };

    @Override
    public BasicInfo queryBasicInfo() {
        BasicInfo basicInfo = new BasicInfo();

        // The count walks every row because hidden files must be subtracted. With 5 rows of which
        // 2 have hidden paths, the count is 3.
        Cursor cursor = query();

        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return basicInfo;
        }

        try {
            int count = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // Column 1 is DATA in buildColumns, which holds the file path. A row that
                        // throws here is still counted.
                        String path = cursor.getString(1);
                        if (CommonUtil.isFileHidden(path)) {
                            count--;
                        }
                    } catch (Exception ce) {

                    }
                } while (cursor.moveToNext());
            }
            basicInfo.setCount(count);
            return basicInfo;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected String getSortOrder() {
        // Sorts by TITLE even though each item's displayed name comes from its path.
        return Audio.Media.TITLE + " asc";
    }

    @Override
    protected String[] buildColumns() {
        // The first four columns must stay in the order of FileDao's COLUMN_ID, COLUMN_PATH,
        // COLUMN_SIZE and COLUMN_DATE, because rows are read by those indexes.
        return new String[] { Audio.Media._ID, Audio.Media.DATA, Audio.Media.SIZE, Audio.Media.DATE_MODIFIED, Audio.Media.TITLE,
                MediaStore.Files.FileColumns.DISPLAY_NAME };
    }

    @Override
    protected String buildQueryAllSelection() {
        StringBuilder selection = new StringBuilder();
        for (Iterator<String> iterator = sDocMimeTypesSet.iterator(); iterator.hasNext();) {
            // Each type adds "( mime_type ='X') OR ". With text/plain and application/pdf this
            // gives "( mime_type ='text/plain') OR ( mime_type ='application/pdf') OR ".
            selection.append("( mime_type ='" + iterator.next() + "') OR ");
        }
        // Cuts the string after its last ")" to drop the trailing " OR ". An empty set makes
        // lastIndexOf return -1, so the result is an empty string.
        String t = selection.substring(0, selection.lastIndexOf(")") + 1);
        return t;
    }

    @Override
    protected Uri getContentUri() {
        return Uri.parse("content://media/external/file");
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
                    // continue jumps to the moveToNext check, so a hidden file is skipped without
                    // ending the loop.
                    if (CommonUtil.isFileHidden(path)) {
                        continue;
                    }
                    long size = cursor.getLong(COLUMN_SIZE);
                    // The name is the last segment of the path, not the DISPLAY_NAME column.
                    String displayName = getNameFromFilepath(path);

                    mediaInfo.setId(id);
                    mediaInfo.setPath(path);
                    mediaInfo.setDirName(getDirNameByPath(path));
                    mediaInfo.setSize(size);
                    mediaInfo.setDisplayName(displayName);
                    items.add(mediaInfo);
                } catch (Exception e) {
                    // A failing row is logged and skipped, and the remaining rows are still read.
                    LogUtil.e(e);
                }
            } while (cursor.moveToNext());
        }
        return items;
    }

}
