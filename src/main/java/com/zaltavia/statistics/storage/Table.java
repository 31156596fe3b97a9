package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.NetworkUtils2;

/**
 * One table of statistics.db. save asks the subclass (countPending, from the config limits) how a
 * new row goes in:
 * 1 or 2 insert, 3 make room first (trimRows, in one transaction), 4 not stored.
 * After a save the flow callback, if any, hears the table's row count.
 */
public abstract class Table {

	protected static final int MODE_INSERT = 1;
	protected static final int MODE_INSERT_LIMITED = 2;
	protected static final int MODE_TRIM_AND_INSERT = 3;
	protected static final int MODE_SKIP = 4;

	protected final String name;
	protected SQLiteDatabase database;
	private FlowCallback flowCallback;

	protected Table(String name, SQLiteDatabase database) {
		this.name = name;
		this.database = database;
	}

	/**
	 * How a new row goes in, given the rows the table holds now.
	 */
	protected abstract int countPending(Context context, long rowCount);

	protected abstract long insertRecord(String tableName, ContentValues values);

	/**
	 * The table is full: the oldest row goes, the new one comes in, both or neither.
	 */
	protected long insertInTransaction(String tableName, ContentValues values) {
		try {
			database.beginTransaction();
			trimRows();
			long id = insertRecord(tableName, values);
			database.setTransactionSuccessful();
			return id;
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Rows up to the last uploaded id are deleted; an id of -1 or less means none was uploaded.
	 */
	protected boolean deleteUploaded(long id) {
		if (id <= 0) {
			return true;
		}
		try {
			database.delete(name, "_id <= ?", new String[]{String.valueOf(id)});
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	protected long insertRow(String tableName, ContentValues values) {
		return database.insert(tableName, null, values);
	}

	protected int updateRows(ContentValues values, String whereClause, String[] whereArgs) {
		return database.update(name, values, whereClause, whereArgs);
	}

	/**
	 * Deletes the oldest row.
	 */
	protected void trimRows() {
		database.delete(name, "_id = (SELECT MIN(_id) FROM " + name + ")", null);
	}

	public Cursor queryFirst() {
		return database.query(name, null, null, null, null, null, "_id ASC", "1");
	}

	public Cursor queryAll() {
		return database.query(name, null, null, null, null, null, "_id ASC");
	}

	public void clear() {
		database.delete(name, null, null);
	}

	/**
	 * Writes the values into the newest row, e.g. the open session's duration.
	 */
	public void putValues(ContentValues values) {
		long lastId = CursorUtils.getLastId(database, name);
		if (lastId > 0) {
			database.update(name, values, "_id = ?", new String[]{String.valueOf(lastId)});
		}
	}

	public void setFlowCallback(FlowCallback flowCallback) {
		this.flowCallback = flowCallback;
	}

	public long save(Context context, FlowCallback callback, ContentValues values) {
		long id;
		switch (countPending(context, count())) {
			case MODE_INSERT:
			case MODE_INSERT_LIMITED:
				id = insertRecord(name, values);
				break;
			case MODE_TRIM_AND_INSERT:
				id = insertInTransaction(name, values);
				break;
			default:
				id = -1;
				break;
		}
		FlowCallback target = callback != null ? callback : flowCallback;
		if (target != null) {
			int rows = count();
			if (NetworkUtils2.isWifiNetwork(context)) {
				target.onWifiBytes(rows);
			} else {
				target.onMobileBytes(rows);
			}
		}
		return id;
	}

	public int count() {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT COUNT(*) FROM " + name, null);
			return CursorUtils.hasRows(cursor) ? cursor.getInt(0) : 0;
		} finally {
			CursorUtils.closeCursor(cursor);
		}
	}
}
