package com.obtatec.dataghost.eraser;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * A provider holding a number of rows per URI path, standing for the phone's call log, contacts,
 * SMS and media tables.
 */
public class FakeTableProvider extends ContentProvider {

    public final Map<String, Integer> rows = new HashMap<String, Integer>();
    /** When set, queries wait until it opens, so a test sees the screen while the scan runs. */
    public volatile CountDownLatch gate;

    public int rows(Uri uri) {
        Integer n = rows.get(uri.getPath());
        return n == null ? 0 : n;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        try {
            if (gate != null) {
                gate.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
        for (int i = 0; i < rows(uri); i++) {
            cursor.addRow(new Object[] {i});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = rows(uri);
        rows.put(uri.getPath(), 0);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
