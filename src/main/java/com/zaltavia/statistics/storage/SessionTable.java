package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.store.SendCountCalculator;
import com.zaltavia.statistics.util.CursorUtils;

public class SessionTable extends Table {
	protected SessionTable(SQLiteDatabase db) {
		super("session", db);
	}

	@Override
	protected int countPending(Context context, long i) {
		return SendCountCalculator.countByNetwork(context, i);
	}

	@Override
	protected long insertRecord(String tableName, ContentValues values) {
		return insertRow(tableName, values);
	}

	// The newest session row is kept and only flagged as uploaded.
	@Override
	protected boolean deleteUploaded(long id) {
		boolean hasId;
		if (id > 0) {
			hasId = true;
		} else {
			hasId = false;
		}
		if (!hasId) {
			return true;
		}
		try {
			this.database.beginTransaction();
			long lastId = CursorUtils.getLastId(this.database, "session");
			String whereClause = "_id <= ?";
			String[] whereArgs = new String[]{String.valueOf(id)};
			if (lastId == id) {
				ContentValues values = new ContentValues();
				values.put("has_uploaded", Integer.valueOf(1));
				this.database.update("session", values, "_id = ?", whereArgs);
				whereClause = "_id < ?";
			}
			this.database.delete("session", whereClause, whereArgs);
			this.database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.database.endTransaction();
		}
		return false;
	}
}
