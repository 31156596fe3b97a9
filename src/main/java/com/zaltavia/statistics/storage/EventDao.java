package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.records.EventRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

public class EventDao extends Dao {
	@Override
	public StatisticsRecord readRecord(Cursor cursor) {
		return EventRecord.fromCursor(cursor);
	}
}
