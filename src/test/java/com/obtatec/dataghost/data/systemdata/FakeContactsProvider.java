package com.obtatec.dataghost.data.systemdata;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory contacts provider: one table per URI path (raw_contacts, data, groups). Every insert
 * adds a row with the next _id, every query returns all rows of the table with its columns.
 * Selections, updates and deletes are not evaluated.
 */
public class FakeContactsProvider extends ContentProvider {

    private static final String[] DATA = new String[19];
    static {
        String[] head = {"raw_contact_id", "mimetype", "is_primary", "is_super_primary", "_id"};
        System.arraycopy(head, 0, DATA, 0, head.length);
        for (int i = 1; i <= 14; i++) {
            DATA[head.length + i - 1] = "data" + i;
        }
    }
    private static final Map<String, String[]> COLUMNS = new HashMap<String, String[]>();
    static {
        COLUMNS.put("/raw_contacts", new String[] {"_id", "account_name", "account_type", "last_time_contacted", "starred"});
        COLUMNS.put("/data", DATA);
        COLUMNS.put("/groups", new String[] {"_id", "title", "notes", "group_is_read_only", "group_visible"});
    }

    public final Map<String, List<ContentValues>> tables = new HashMap<String, List<ContentValues>>();
    private long nextId = 100;

    public List<ContentValues> table(Uri uri) {
        if (!tables.containsKey(uri.getPath())) {
            tables.put(uri.getPath(), new ArrayList<ContentValues>());
        }
        return tables.get(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] names = COLUMNS.get(uri.getPath());
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : table(uri)) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row.get(names[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        table(uri).add(row);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
