package com.zaltavia.statistics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.statistics.store.SendCountCalculator;

public class ActivityTable extends Table {
	protected ActivityTable(SQLiteDatabase db) {
		super("activity", db);
	}

	@Override
	protected int countPending(Context context, long i) {
		return SendCountCalculator.countIfOnline(context, i);
	}

	@Override
	protected long insertRecord(String tableName, ContentValues values) {
		return -1;
	}
}
