package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.store.SendCountCalculator;

public class AppEventTable extends Table {
	protected AppEventTable(SQLiteDatabase db) {
		super("app_event", db);
	}

	@Override
	protected int countPending(Context context, long i) {
		return SendCountCalculator.countByInterval(context, i);
	}

	@Override
	protected long insertRecord(String tableName, ContentValues values) {
		return insertRow(tableName, values);
	}
}
