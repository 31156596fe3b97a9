package com.zaltavia.statistics.storage;

import android.database.Cursor;

import com.zaltavia.statistics.records.StatisticsRecord;

/**
 * Reads the record of one table from the cursor's current row.
 */
public abstract class Dao {

	public abstract StatisticsRecord readRecord(Cursor cursor);
}
