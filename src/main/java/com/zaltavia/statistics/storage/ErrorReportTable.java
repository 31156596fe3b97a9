package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.store.SendCountCalculator;
import com.zaltavia.statistics.util.CursorUtils;

public class ErrorReportTable extends Table {
	protected ErrorReportTable(SQLiteDatabase db) {
		super("error_report", db);
	}

	@Override
	protected int countPending(Context context, long i) {
		return SendCountCalculator.countByLimit(context, i);
	}

	protected long updateByHash(ContentValues values) {
		return updateRows(values, "short_hash_code = ?", new String[]{values.getAsString("short_hash_code")});
	}

	// Inserts a new error or increments the repeat count of an existing one with the same hash.
	@Override
	protected long insertRecord(String tableName, ContentValues values) {
		String hashCode = values.getAsString("short_hash_code");
		String[] whereArgs = new String[]{hashCode};
		Cursor cursor = null;
		int result;
		try {
			cursor = this.database.query("error_report", null, "short_hash_code = ?", whereArgs, null, null, null);
			if (!CursorUtils.hasRows(cursor)) {
				return insertRow(tableName, values);
			}
			int repeat = cursor.getInt(cursor.getColumnIndex("repeat")) + 1;
			values.clear();
			values.put("repeat", Integer.valueOf(repeat));
			values.put("short_hash_code", hashCode);
			result = updateRows(values, "short_hash_code = ?", whereArgs);
		} finally {
			CursorUtils.closeCursor(cursor);
		}
		return result;
	}

	@Override
	protected long insertInTransaction(String tableName, ContentValues values) {
		try {
			this.database.beginTransaction();
			trimRows();
			insertRecord(tableName, values);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
		return 0;
	}
}
