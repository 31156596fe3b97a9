package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.callback.FlowCallback;
import com.zaltavia.statistics.records.StatisticsRecord;
import com.zaltavia.statistics.store.StoreAccess;
import com.zaltavia.statistics.util.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class SqliteStorage implements StoreAccess {
	private Context context;
	private DatabaseHelper dbHelper;
	private SparseArray<Dao> daos;
	private SQLiteDatabase database;
	private SparseArray<Table> tables;

	public SqliteStorage(Context context) {
		this.tables = new SparseArray<>(4);
		this.daos = new SparseArray<>(4);
		this.context = context.getApplicationContext();
		this.dbHelper = new DatabaseHelper(this.context, "statistics.db", null, 5);
		this.database = this.dbHelper.getWritableDatabase();
		initTables();
	}

	@Override
	public StatisticsRecord getRecord(int eventType) {
		StatisticsRecord statisticsRecord;
		Cursor cursor = null;
		try {
			cursor = this.tables.get(eventType).queryFirst();
			if (CursorUtils.hasRows(cursor)) {
				statisticsRecord = this.daos.get(eventType).readRecord(cursor);
				CursorUtils.closeCursor(cursor);
				return statisticsRecord;
			}
			CursorUtils.closeCursor(cursor);
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			CursorUtils.closeCursor(cursor);
			return null;
		} catch (Throwable th) {
			CursorUtils.closeCursor(cursor);
			throw th;
		}
	}

	@Override
	public void flush() {
		for (int i = 0; i < this.tables.size(); i++) {
			this.tables.get(i).clear();
		}
		this.database.execSQL("DELETE FROM sqlite_sequence");
	}

	@Override
	public void putValues(int i, ContentValues contentValues) {
		this.tables.get(i).putValues(contentValues);
	}

	@Override
	public void putConfig(int i, FlowCallback flowCallback) {
		this.tables.get(i).setFlowCallback(flowCallback);
	}

	@Override
	public void addRecord(StatisticsRecord statisticsRecord) {
		ContentValues values = statisticsRecord.toContentValues();
		this.tables.get(statisticsRecord.getType()).save(this.context, null, values);
	}

	@Override
	public boolean isIdGotten(int eventType, long id) {
		return this.tables.get(eventType).deleteUploaded(id);
	}

	@Override
	public int getInt(int eventType) {
		return this.tables.get(eventType).count();
	}

	public void initTables() {
		for (int i = 0; i < EventTypes.EVENT_TYPES.length; i++) {
			int eventType = EventTypes.EVENT_TYPES[i];
			this.tables.put(eventType, TableFactory.createTable(eventType, this.database));
			this.daos.put(eventType, DaoFactory.createDao(eventType));
		}
	}

	@Override
	public List<StatisticsRecord> getRecords(int eventType) {
		Dao dao = this.daos.get(eventType);
		Cursor cursor = null;
		try {
			cursor = this.tables.get(eventType).queryAll();
			if (CursorUtils.hasRows(cursor)) {
				List<StatisticsRecord> recordList = new ArrayList(cursor.getCount());
				do {
					recordList.add(dao.readRecord(cursor));
				} while (cursor.moveToNext());
				return recordList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.closeCursor(cursor);
		}
		return new ArrayList(0);
	}
}
