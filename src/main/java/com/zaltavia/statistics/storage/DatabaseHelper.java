package com.zaltavia.statistics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavia.statistics.records.ActivityRecord;
import com.zaltavia.statistics.records.ErrorRecord;
import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
		super(context, str, cursorFactory, i);
	}

	private String gpsColumnSql(String tableName) {
		return columnSql(tableName, "gps_info");
	}

	private String columnSql(String tableName, String columnName) {
		return alterTableSql(tableName, columnName, " TEXT;");
	}

	private String alterTableSql(String tableName, String columnName, String type) {
		return "ALTER TABLE '" + tableName + "' ADD COLUMN '" + columnName + "'" + type;
	}

	private void addColumns(SQLiteDatabase database) {
		List<String> statements = new ArrayList(2);
		collectAddColumnSql(statements);
		executeStatements(statements, database);
	}

	private void collectAddColumnSql(List<String> list) {
		for (String tableName : getTableNames()) {
			String gpsSql = gpsColumnSql(tableName);
			String addressSql = addressColumnSql(tableName);
			list.add(gpsSql);
			list.add(addressSql);
		}
	}

	private void executeStatements(List<String> sqls, SQLiteDatabase db) {
		try {
			db.beginTransaction();
			for (String sql : sqls) {
				db.execSQL(sql);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	private String addressColumnSql(String tableName) {
		return columnSql(tableName, "address");
	}

	private void dropAllTables(SQLiteDatabase database) {
		LogUtils.debug("DatabaseHelper", "delete all tables");
		try {
			for (String tableName : getTableNames()) {
				database.execSQL("DROP TABLE IF EXISTS " + tableName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String[] getTableNames() {
		return new String[]{"activity", "app_event", "error_report", "session"};
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			database.execSQL(SessionRecord.createTableSql());
			database.execSQL(ActivityRecord.createTableSql());
			database.execSQL(EventRecord.createTable());
			database.execSQL(ErrorRecord.createTableSql());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase database, int old, int now) {
		LogUtils.debug("DatabaseHelper", LogUtils.getCallerTag("onDowngrade") + "oldVersion = " + old + " newVersion = " + now);
		dropAllTables(database);
		onCreate(database);
	}

	// Versions before 4 are dropped; 4 to 5 adds the gps_info and address columns.
	@Override
	public void onUpgrade(SQLiteDatabase database, int old, int now) {
		LogUtils.debug("DatabaseHelper", LogUtils.getCallerTag("onUpgrade") + "oldVersion = " + old + " newVersion = " + now);
		try {
			if (old < 4 && now >= 4) {
				dropAllTables(database);
			}
			if (old == 4 && now == 5) {
				addColumns(database);
			}
		} catch (Exception e) {
			e.printStackTrace();
			dropAllTables(database);
		}
		onCreate(database);
	}
}
