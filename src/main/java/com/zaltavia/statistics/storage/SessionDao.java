package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.records.SessionRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

public class SessionDao extends Dao {
	@Override
	public StatisticsRecord readRecord(Cursor cursor) {
		return SessionRecord.fromCursor(cursor);
	}
}
