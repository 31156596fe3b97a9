package com.zaltavia.statistics.storage;

import android.database.sqlite.SQLiteDatabase;

public class TableFactory {
	protected static final Table createTable(int eventType, SQLiteDatabase db) {
		switch (eventType) {
		case 0:
			return new SessionTable(db);
		case 1:
			return new ActivityTable(db);
		case 2:
			return new AppEventTable(db);
		case 3:
			return new ErrorReportTable(db);
		default:
			return null;
		}
	}
}
