package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.records.ErrorRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

public class AppEventDao extends Dao {
	@Override
	public StatisticsRecord readRecord(Cursor cursor) {
		return ErrorRecord.fromCursor(cursor);
	}
}
