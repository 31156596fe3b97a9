package com.zaltavia.statistics.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Cursor reads by column name, and closing that never throws.
 */
public class CursorUtils {

	public static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public static long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	public static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	/**
	 * True when the cursor holds a row; it is then left on its first row.
	 */
	public static boolean hasRows(Cursor cursor) {
		return cursor != null && cursor.moveToFirst();
	}

	/**
	 * The opposite of hasRows, with the same move to the first row.
	 */
	public static boolean isEmpty(Cursor cursor) {
		return !hasRows(cursor);
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}

	public static void closeQuietly(Cursor cursor) {
		try {
			closeCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The highest _id of the table, -1 when it is empty.
	 */
	public static long getLastId(SQLiteDatabase database, String table) {
		Cursor cursor = null;
		try {
			cursor = database.query(table, new String[]{"MAX(_id)"}, null, null, null, null, null);
			if (hasRows(cursor) && !cursor.isNull(0)) {
				return cursor.getLong(0);
			}
			return -1;
		} finally {
			closeCursor(cursor);
		}
	}
}
