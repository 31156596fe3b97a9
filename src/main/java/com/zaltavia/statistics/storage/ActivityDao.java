package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.records.ActivityRecord;
import com.zaltavia.statistics.records.StatisticsRecord;

public class ActivityDao extends Dao {
	@Override
	public StatisticsRecord readRecord(Cursor cursor) {
		return ActivityRecord.fromCursor(cursor);
	}
}
